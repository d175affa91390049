/*
 * BaseComposer subclass that adds only an empty no-argument constructor.
 */
package o;

class ComposerImpl extends BaseComposer {

    public ComposerImpl() {

    }

}
