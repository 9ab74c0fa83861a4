/*
 * Collects a feedback message, a type chosen from radio buttons built from a string array, a
 * contact and up to three image paths, then starts LocalService's upload with them. The host
 * activity has to pass its activity results to handleActivityResult, because the picker is started
 * on that activity. It also has to pass upload events to handleEvent and its state bundle to
 * saveState and restoreState. Sending disables the send button until handleEvent sees an
 * UploadResult. It also stores the type and contact in FeedbackHelper, so that a fresh form offers
 * them again.
 */
package com.telbenex.launcher.menu.setting.feedback.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.telbenex.launcher.infra.core.Event;
import com.telbenex.launcher.menu.setting.feedback.activity.FeedbackHelper;
import com.telbenex.launcher.menu.setting.feedback.util.LocalService;
import com.telbenex.launcher.menu.setting.feedback.util.UploadResult;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;

/**
 * The feedback form: the message, its type, a contact and up to three screenshots. Send hands
 * them to LocalService, which uploads them with the device's facts and the launcher's data; an
 * empty message is refused. The upload's result comes back as a "ui" event (handleEvent).
 */
public class FeedbackLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Request code for the image picker; handleActivityResult ignores results that carry any other
     * code.
     */
    static final int REQUEST_IMAGE = 1;
    /**
     * Both starting a pick and accepting its result check this limit, so the list never holds more
     * than three paths.
     */
    static final int MAX_IMAGES = 3;

    private final EditText contentView;
    private final RadioGroup typeGroup;
    private final EditText contactView;
    private final View sendButton;
    /**
     * Paths in the order picked; cleared after a successful send and by destroy, and saved with
     * the form's state.
     */
    private final ArrayList<String> imagePaths = new ArrayList<String>();

    public FeedbackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.feedback_form, this, true);
        contentView = (EditText) findViewById(R.id.feedback_content);
        typeGroup = (RadioGroup) findViewById(R.id.feedback_types);
        contactView = (EditText) findViewById(R.id.feedback_contact);
        sendButton = findViewById(R.id.feedback_send);
        String[] types = getResources().getStringArray(R.array.feedback_types);
        // Each button's id is its type's index plus one, so the third type has index 2 and id 3;
        // getSelectedIndex and select undo and apply that shift.
        for (int i = 0; i < types.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setId(i + 1);
            button.setText(types[i]);
            typeGroup.addView(button);
        }
        sendButton.setOnClickListener(this);
        findViewById(R.id.feedback_add_image).setOnClickListener(this);
        // The upload reads the helper's context (available storage).
        FeedbackHelper.getInstance().init(context);
    }

    /** The chosen type's index, -1 for none. */
    private int getSelectedIndex() {
        return typeGroup.getCheckedRadioButtonId() - 1;
    }

    private void select(int index) {
        // An index outside the built buttons, such as -1 or one saved when there were more types,
        // leaves the current choice as it is.
        if (index >= 0 && index < typeGroup.getChildCount()) {
            typeGroup.check(index + 1);
        }
    }

    @Override
    public void onClick(View v) {
        // Every other click comes from the add-image view. It opens the picker only while fewer
        // than three images are held and the context is an Activity; otherwise nothing happens.
        if (v.getId() == R.id.feedback_send) {
            send();
        } else if (imagePaths.size() < MAX_IMAGES && getContext() instanceof Activity) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            ((Activity) getContext()).startActivityForResult(pick, REQUEST_IMAGE);
        }
    }

    private void send() {
        // The trimmed text is what is checked and sent, so a message of only spaces counts as
        // empty.
        String content = contentView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getContext(), R.string.feedback_content_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        int index = getSelectedIndex();
        String contact = contactView.getText().toString().trim();
        // Saved before the upload starts, so the choice is kept even when the upload fails.
        FeedbackHelper.getInstance().saveSelection(index, contact);
        // The type goes out as its index in text, for example "2" for the third type.
        LocalService.startUpload(getContext(), content, "email", contact,
                imagePaths.toArray(new String[imagePaths.size()]), String.valueOf(index));
        // Stays disabled until handleEvent gets an UploadResult, which keeps a second tap from
        // starting another upload.
        sendButton.setEnabled(false);
        Toast.makeText(getContext(), R.string.feedback_sending, Toast.LENGTH_SHORT).show();
    }

    /** The upload's answer: a reply from the server means it was received. */
    public void handleEvent(Event event) {
        // Events carrying any other data leave the button and the form untouched.
        if (!(event.getData() instanceof UploadResult)) {
            return;
        }
        // Re-enabled for success and failure alike.
        sendButton.setEnabled(true);
        // A non-null content counts as success: the message and the images are cleared, while the
        // type and contact stay for the next feedback.
        if (((UploadResult) event.getData()).getContent() != null) {
            contentView.setText("");
            imagePaths.clear();
            Toast.makeText(getContext(), R.string.feedback_sent, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), R.string.feedback_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /** A picked screenshot is attached by its file path. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null
                || data.getData() == null) {
            return;
        }
        // A path that cannot be found comes back null, and the pick is dropped.
        String path = pathOf(data.getData());
        if (path != null && imagePaths.size() < MAX_IMAGES) {
            imagePaths.add(path);
        }
    }

    private String pathOf(Uri uri) {
        // A file URI already carries the path; any other URI is asked for the media store's data
        // column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContext().getContentResolver().query(uri,
                new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty result gives null; the cursor is closed whatever happens.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void saveState(Bundle state) {
        // These keys must match the ones restoreState reads.
        state.putString("content", contentView.getText().toString());
        state.putString("contact", contactView.getText().toString());
        state.putInt("selected_index", getSelectedIndex());
        state.putStringArrayList("images", imagePaths);
    }

    /** Without a saved state, the last sent type and contact come back. */
    public void restoreState(Bundle state) {
        // No bundle means a fresh form: only the last sent type and contact are filled in, not the
        // message or the images.
        if (state == null) {
            FeedbackSelection selection = FeedbackHelper.getInstance().loadSelection();
            select(selection.selectedIndex);
            contactView.setText(selection.contact);
            return;
        }
        contentView.setText(state.getString("content"));
        contactView.setText(state.getString("contact"));
        // A missing index reads as -1, which select ignores.
        select(state.getInt("selected_index", -1));
        ArrayList<String> images = state.getStringArrayList("images");
        if (images != null) {
            // Appended to the paths already held; calling this on a form that already has images
            // would add them again.
            imagePaths.addAll(images);
        }
    }

    public void destroy() {
        imagePaths.clear();
    }
}
