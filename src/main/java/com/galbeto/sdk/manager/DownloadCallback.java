/*
 * OkHttp callback that streams a successful response body into a sibling ".part" file, renames
 * that file onto the target, and then posts the target's path on the application's event bus. A
 * transport failure is only logged.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.events.StringPayload;
import com.galbeto.sdk.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Saves a downloaded file and then announces its path, as downloadIfMissing does for a file that
 * is already there.
 */
class DownloadCallback implements Callback {
    final ResourceManager manager;
    final File file;

    DownloadCallback(ResourceManager manager, File file) {
        this.manager = manager;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.logException(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A non-2xx answer is logged with its status code and the response is closed to release
        // the connection. Nothing is written or posted.
        if (!response.isSuccessful()) {
            Logger.log("ResourceManager", "Download failed: " + response.code());
            response.close();
            return;
        }
        // The copy goes to a separate file first, so a half-written download never sits under the
        // target name.
        File partial = new File(file.getPath() + ".part");
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(partial);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            out.close();
            response.close();
        }
        // If the rename fails, no event is posted and the ".part" file stays on disk.
        if (partial.renameTo(file)) {
            manager.application.getEventBus().post(new StringPayload(file.getPath()));
        }
    }
}
