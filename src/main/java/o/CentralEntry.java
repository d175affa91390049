/*
 * Holds the metadata of one archive entry: name, comment, CRC, version and method are fixed at
 * construction, while flags and the extra int array can be reassigned later; the constructor keeps
 * the given lookup map reference.
 */
package o;

import java.util.TreeMap;

final class CentralEntry {
    final String name, comment;
    final long crc;
    final int version, method;
    int[] extra;
    int flags;
    final TreeMap<Integer,Integer> lookup;
    CentralEntry(String name, String comment, long crc, int flags, int version,
                 int method, int[] extra, TreeMap<Integer,Integer> lookup) {
        this.name=name;
        this.comment=comment;
        this.crc=crc;
        this.flags=flags;
        this.version=version;
        this.method=method;
        this.extra=extra;
        this.lookup=lookup;
    }
}
