/*
 * Package-private subclass of GroupBase that adds only a no-argument constructor.
 */
package app;

class ObjectKeyBase extends GroupBase
{
    public ObjectKeyBase() {
    }
}
