package common;

public final class CloseTask implements Runnable {
    public final ImageReaderHolder reader;

    @Override
    public final void run() {
        ImageReaderHolder reader = this.reader;
        // Holding the lock keeps openImageCount steady between setting closing and the check.
        synchronized (reader.lock) {
            reader.closing = true;
            reader.imageReader.clearOnImageAvailableListener();
            // Close right away only when no images are still handed out.
            if (reader.openImageCount == 0) {
                reader.close();
            }
        }
    }

    public CloseTask(ImageReaderHolder reader) {
        this.reader = reader;
    }
}
