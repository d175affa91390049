/*
 * Holds two schema singletons built at class load: one created by reflection, which can be null,
 * and a fixed fallback instance.
 */
package o;

final class SchemaHolder {

    private static final InstanceSchema fullSchema = createFullSchema();

    private static final InstanceSchema fallbackSchema = new FallbackInstanceSchema();

    static InstanceSchema fullSchema() {
        return fullSchema;
    }

    static InstanceSchema fallbackSchema() {
        return fallbackSchema;
    }

    // Loaded reflectively; null when the full protobuf runtime is not available.
    private static InstanceSchema createFullSchema() {
        try {
            @SuppressWarnings("all")
            Class<InstanceSchema> messageSchemaClass =
                    (Class<InstanceSchema>) Class.forName("com.google.protobuf.NewInstanceSchemaFull");
            return messageSchemaClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
