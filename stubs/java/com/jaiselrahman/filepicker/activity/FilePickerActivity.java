// Stand-in for the FilePicker library (com.jaiselrahman.filepicker), not the library itself: only
// what this app calls, written from its callers.
package com.jaiselrahman.filepicker.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick files with the system's picker (ACTION_GET_CONTENT), limited to the types
 * that the {@link #CONFIGS} extra allows, and returns them as a {@link MediaFile} list under
 * {@link #MEDIA_FILES}. Shows nothing of its own.
 */
public class FilePickerActivity extends Activity {

    /** Extra with the {@link Configurations}. */
    public static final String CONFIGS = "CONFIGS";

    /** Result extra: ArrayList of {@link MediaFile}. */
    public static final String MEDIA_FILES = "MEDIA_FILES";

    private static final int REQUEST_PICK = 1;

    private Configurations configurations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configurations = (Configurations) getIntent().getSerializableExtra(CONFIGS);
        if (configurations == null) {
            configurations = new Configurations.Builder().build();
        }
        // After a recreation the system picker is already open.
        if (savedInstanceState != null) return;

        List<String> mimeTypes = mimeTypes();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(mimeTypes.size() == 1 ? mimeTypes.get(0) : "*/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !configurations.isSingleChoiceMode());
        if (mimeTypes.size() > 1) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /** The MIME types to offer; all types if nothing narrows them. */
    private List<String> mimeTypes() {
        List<String> types = new ArrayList<>();
        if (configurations.isShowImages()) types.add("image/*");
        if (configurations.isShowVideos()) types.add("video/*");
        if (configurations.isShowAudios()) types.add("audio/*");
        if (configurations.isShowFiles()) {
            if (configurations.getSuffixes().length == 0) {
                types.clear();
                types.add("*/*");
                return types;
            }
            for (String suffix : configurations.getSuffixes()) {
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
                if (type != null && !types.contains(type)) types.add(type);
            }
        }
        if (types.isEmpty()) types.add("*/*");
        return types;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<MediaFile> files = new ArrayList<>();
        for (Uri uri : uris) {
            if (uri == null || configurations.isSkipZeroSizeFiles() && isEmptyFile(uri)) continue;
            files.add(new MediaFile(uri));
            if (configurations.isSingleChoiceMode()) break;
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(MEDIA_FILES, files));
        finish();
    }

    /** True if the provider gives the file's size and it is zero. */
    private boolean isEmptyFile(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() && !cursor.isNull(0) && cursor.getLong(0) == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
