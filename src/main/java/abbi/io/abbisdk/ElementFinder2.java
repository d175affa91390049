package abbi.io.abbisdk;

/**
 * Base of the two view-tree walkers: ElementViewFinder (finds the view an element description
 * names) and ViewPathInspector (describes the path to a view).
 */
public abstract class ElementFinder2 {
}
