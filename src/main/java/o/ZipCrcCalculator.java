/*
 * Computes a CRC-32 over the central directory bytes of a zip file. It first scans backward for
 * the end-of-central-directory record, reads the directory's size and offset from it, then
 * checksums exactly that byte range. The file is opened read-only and closed in every case.
 */
package o;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

final class ZipCrcCalculator {
    private static final int BUF_SIZE = 16384;

    static long crc32Of(File file) throws IOException {
        RandomAccessFile raFile = new RandomAccessFile(file, "r");
        try {
            CentralDirectoryInfo info = findEndOfCentralDirectory(raFile);
            return readCentralDirectoryCrc(raFile, info);
        } finally {
            raFile.close();
        }
    }

    private static class CentralDirectoryInfo {
        long offset;
        long size;
    }

    private static CentralDirectoryInfo findEndOfCentralDirectory(RandomAccessFile file) throws IOException, ZipException {
        // 22 bytes is the smallest end record, so the scan starts at the latest offset where one
        // could begin.
        long scanOffset = file.length() - 22;
        if (scanOffset < 0) {
            throw new ZipException("File too short to be a zip file: " + file.length());
        }
        // The scan goes back at most 65536 bytes, enough to pass a maximum-length archive comment.
        long stopOffset = scanOffset - 65536;
        if (stopOffset < 0) {
            stopOffset = 0;
        }
        // readInt is big-endian, so the signature is byte-reversed to match the little-endian
        // bytes on disk.
        final int endSig = Integer.reverseBytes(0x06054b50);
        while (true) {
            file.seek(scanOffset);
            if (file.readInt() == endSig) {
                break;
            }
            scanOffset--;
            if (scanOffset < stopOffset) {
                throw new ZipException("End Of Central Directory signature not found");
            }
        }
        // skip disk numbers and entry counts
        file.skipBytes(
        2);
        file.skipBytes(2);
        file.skipBytes(2);
        file.skipBytes(2);

        final CentralDirectoryInfo info = new CentralDirectoryInfo();
        // Reversing gives the little-endian value, and the mask keeps it unsigned, so 0xFFFFFFFF
        // becomes 4294967295, not -1.
        info.size = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
        info.offset = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
        return info;
    }

    private static long readCentralDirectoryCrc(RandomAccessFile file, CentralDirectoryInfo info) throws IOException {
        CRC32 crc32 = new CRC32();

        long remaining = info.size;
        file.seek(info.offset);

        // Each read asks for at most one buffer; a 40000-byte directory is read as 16384, 16384
        // and 7232 bytes.
        int readCount = (int) Math.min(BUF_SIZE, remaining);
        byte[] buffer = new byte[BUF_SIZE];

        while ((readCount = file.read(buffer, 0, readCount)) != -1) {
            crc32.update(buffer, 0, readCount);

            remaining -= readCount;
            // A zero-size directory reads zero bytes and stops here with the CRC of no data.
            if (remaining == 0){
                break;
            }

            readCount = (int) Math.min(BUF_SIZE, remaining);
        }

        return crc32.getValue();
    }
}
