/*
 * Subinterface of ChangeListener that declares no members of its own.
 */
package o;

interface ContentChangeListener extends ChangeListener {

}
