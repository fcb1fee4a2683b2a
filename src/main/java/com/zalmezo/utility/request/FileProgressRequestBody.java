/*
 * OkHttp calls writeTo to send the body. It reads the file in chunks of up to 8192 bytes into the
 * sink's buffer, flushes each chunk and reports the running total against the file length.
 */
package com.zalmezo.utility.request;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Streams a file as a request body and reports the bytes written so far to a listener.
 */
public class FileProgressRequestBody extends RequestBody {

    public interface ProgressListener {
        void onProgress(long written, long total);
    }

    private static final int SEGMENT_SIZE = 8192;
    private final File file;
    private final String contentType;
    private final ProgressListener listener;

    public FileProgressRequestBody(File file, String contentType, ProgressListener listener) {
        this.file = file;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public long contentLength() {
        // A known length lets OkHttp send a Content-Length header instead of chunked encoding.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // try-with-resources closes the file source even when a write or the listener throws.
        try (Source source = Okio.source(file)) {
            long written = 0;
            long read;
            // read returns -1 at end of file. A 20000-byte file read in full 8192-byte chunks
            // reports 8192, 16384 and then 20000.
            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                written += read;
                // Each chunk is flushed before the callback, so the reported count covers bytes
                // passed on to the sink rather than bytes still buffered.
                sink.flush();
                // The listener is optional, and with none set the file is just streamed.
                if (listener != null) {
                    listener.onProgress(written, contentLength());
                }
            }
        }
    }
}
