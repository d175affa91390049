/*
 * Stage factory that decorates another factory: each created stage is wrapped in a
 * TransformedStage together with the shared transformer.
 */
package app;

final class WrappingFactory implements Stage.Factory
{
    private final Stage.Factory delegate;
    private final StageTransformer transformer;
    
    WrappingFactory(final Stage.Factory delegate, final StageTransformer transformer) {
        this.delegate = delegate;
        this.transformer = transformer;
    }
    
    @Override
    public final TransformedStage create(final Stage.Input input) {
        return new TransformedStage(this.delegate.create(input), this.transformer);
    }
}
