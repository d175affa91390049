/*
 * Builds a hash table over a given HashNode with eight buckets, each a separate ListBucket. The
 * null check on the node runs inside the argument to super, so it happens before the superclass
 * constructor.
 */
package o;

public final class NodePool<K,V> extends HashTableBase<K,V,V> {
    public NodePool(HashNode<K,V> node) {
        super(checkNode(node), createBuckets());
    }

    // Runs the parameter check before the superclass constructor.
    private static <K, V> HashNode<K, V> checkNode(HashNode<K, V> node) {
        Intrinsics.checkNotNullParameter(node, "node");
        return node;
    }

    private static <K, V> HashBucket<K, V>[] createBuckets() {
        // The bucket count is fixed at eight, and each slot gets its own new ListBucket instance.
        HashBucket[] hashBucketArr = new HashBucket[8];
        for (int i = 0; i < 8; i++) {
            hashBucketArr[i] = (HashBucket) new ListBucket();
        }
        return hashBucketArr;
    }
}
