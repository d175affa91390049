package o;

/**
 * Preventive-maintenance states of an asset as the server names them.
 */
public final class AssetStates {
    private AssetStates() {
    }

    public enum AssetState {
        New,
        Track
    }
}
