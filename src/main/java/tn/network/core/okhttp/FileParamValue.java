/*
 * Keeps the file name, stream and content type of one multipart field. PhoenixAPI.buildRequest
 * reads the stream to its end and closes it while building the request, so an instance can be sent
 * only once. Its presence anywhere in the map switches the whole request to multipart.
 */
package tn.network.core.okhttp;

import java.io.InputStream;

/**
 * A file part of a multipart request; its presence makes the request multipart.
 */
public class FileParamValue implements ParamValue<InputStream> {
    private final String fileName;
    private final InputStream inputStream;
    private final String contentType;

    public FileParamValue(String fileName, InputStream inputStream, String contentType) {
        this.fileName = fileName;
        this.inputStream = inputStream;
        this.contentType = contentType;
    }

    @Override
    public InputStream get() {
        return inputStream;
    }

    public String getFileName() {
        return fileName;
    }

    public String getContentType() {
        return contentType;
    }
}
