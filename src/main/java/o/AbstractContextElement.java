/*
 * Base for context elements that keep a fixed key and pass fold, get, minusKey and plus to the
 * shared ElementContext.Element.Defaults logic, so a subclass only has to supply its key.
 */
package o;

public abstract class AbstractContextElement implements ElementContext.Element {
    private final ElementContext.Key<?> key;

    public AbstractContextElement(ElementContext.Key<?> key) {
        // The key is checked before it is stored, and getKey returns this same object for the
        // element's whole life.
        ParameterChecks.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override // o.ElementContext
    public <R> R fold(R initial, FoldOperation<? super R, ? super ElementContext.Element, ? extends R> operation) {
        // The cast to R is unchecked, so the result type rests on what the operation returns.
        return (R) ElementContext.Element.Defaults.fold(this, initial, operation);
    }

    @Override // o.ElementContext
    public <E extends ElementContext.Element> E get(ElementContext.Key<E> key) {
        return (E) ElementContext.Element.Defaults.get(this, key);
    }

    @Override // o.ElementContext.Element
    public ElementContext.Key<?> getKey() {
        return this.key;
    }

    @Override // o.ElementContext
    public ElementContext minusKey(ElementContext.Key<?> key) {
        return ElementContext.Element.Defaults.minusKey(this, key);
    }

    @Override // o.ElementContext
    public ElementContext plus(ElementContext context) {
        return ElementContext.Element.Defaults.plus(this, context);
    }
}
