package app;

// Marker interface.
public interface Sortable {
}
