package com.evmerel.zhhq.Gwnz.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evmerel.zhhq.Gwnz.GwnzTesting;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16: writing a reply (答复) to a document, and editing one that has attachments. */
@RunWith(RobolectricTestRunner.class)
public class ReplyTest {

    @Before
    public void setUp() {
        Testing.platform();
        Testing.loginAs("staff");
    }

    @Test
    public void replyHandlesTheStep() {
        DangZhengBanDBDetialActivity detail = GwnzTesting.detail(DangZhengBanDBDetialActivity.class, "show", "GW2018004", "4");
        Testing.waitFor(() -> detail.findViewById(R.id.btn_da_pishi).isShown());
        detail.findViewById(R.id.btn_da_pishi).performClick();
        GwDfDetialActivity reply = GwnzTesting.next(detail);
        assertEquals("答复内容", ((TextView) reply.findViewById(R.id.tv_type_name)).getText().toString());
        TextView sender = reply.findViewById(R.id.tv_fsdx);
        Testing.waitFor(() -> sender.getText().toString().equals("发送对象：党政办"));
        ((EditText) reply.findViewById(R.id.tv_pi_nrzy)).setText("已落实安全检查，无隐患。");
        reply.findViewById(R.id.btn_upload).performClick();
        Map<String, String> step = Testing.record("gw_process", "id", "4");
        Testing.waitFor(() -> "2".equals(step.get("recState")));
        assertEquals("已落实安全检查，无隐患。", step.get("recContent"));
        Testing.waitFor(reply::isFinishing);
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
    }

    /** A leader's instruction with a camera photo: the photo is uploaded first, then sent with the text. */
    @Test
    public void instructionWithACameraPhotoUploadsItFirst() throws Exception {
        Testing.loginAs("leader");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        KunWeiBanXinDetialActivity detail = GwnzTesting.detail(KunWeiBanXinDetialActivity.class, "show", "GW2018002", "17");
        Testing.waitFor(() -> detail.findViewById(R.id.btn_pishi).isShown());
        detail.findViewById(R.id.btn_pishi).performClick();
        GwDfDetialActivity reply = GwnzTesting.next(detail);
        assertEquals("批示内容", ((TextView) reply.findViewById(R.id.tv_type_name)).getText().toString());
        GridView photos = reply.findViewById(R.id.gv_detail_up_file);
        ShadowActivity.IntentForResult camera = openCamera(reply, photos);
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = new File(Environment.getExternalStorageDirectory(), out.getLastPathSegment());
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream o = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, o);
        }
        shadowOf(reply).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(2, photos.getAdapter().getCount());
        ((EditText) reply.findViewById(R.id.tv_pi_nrzy)).setText("同意，请按时办结。");
        reply.findViewById(R.id.btn_upload).performClick();
        Map<String, String> step = Testing.record("gw_process", "id", "17");
        Testing.waitFor(() -> "2".equals(step.get("recState")));
        assertEquals("同意，请按时办结。", step.get("recContent"));
        assertTrue(step.get("recfilesPath"), step.get("recfilesPath").startsWith("upload/"));
    }

    /** A camera that answers with the photo's address, and no thumbnail, keeps the photo as well. */
    @Test
    public void aCameraAnsweringWithTheAddressKeepsThePhoto() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        DangZhengBanDBDetialActivity detail = GwnzTesting.detail(DangZhengBanDBDetialActivity.class, "show", "GW2018004", "4");
        Testing.waitFor(() -> detail.findViewById(R.id.btn_da_pishi).isShown());
        detail.findViewById(R.id.btn_da_pishi).performClick();
        GwDfDetialActivity reply = GwnzTesting.next(detail);
        GridView photos = reply.findViewById(R.id.gv_detail_up_file);
        ShadowActivity.IntentForResult camera = openCamera(reply, photos);
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(reply).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(out));
        assertEquals(2, photos.getAdapter().getCount());
    }

    /** The add cell opens the sheet; "拍照" starts the camera. */
    private static ShadowActivity.IntentForResult openCamera(GwDfDetialActivity reply, GridView photos) {
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.btn_add_photo).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        clickText(sheet.getWindow().getDecorView(), "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(reply).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        return camera;
    }

    private static void clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickText(((ViewGroup) v).getChildAt(i), text);
        }
    }

    /** Editing a reply shows its attachment and sends it again with the new text. */
    @Test
    public void editingAReplyKeepsItsAttachments() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GwDfDetialActivity.class);
        intent.putExtra("processID", "11");
        intent.putExtra("bh", "GW2018011");
        intent.putExtra("edit", "edit");
        intent.putExtra("title", "公文答复");
        GwDfDetialActivity reply = Robolectric.buildActivity(GwDfDetialActivity.class, intent).setup().get();
        EditText text = reply.findViewById(R.id.tv_pi_nrzy);
        Testing.waitFor(() -> text.getText().toString().equals("已按要求落实，详见附件。"));
        GridView photos = reply.findViewById(R.id.gv_detail_up_file);
        // the kept photo and the add cell
        assertEquals(2, photos.getAdapter().getCount());
        text.setText("已按要求落实，补充说明见附件。");
        reply.findViewById(R.id.btn_upload).performClick();
        Map<String, String> step = Testing.record("gw_process", "id", "11");
        Testing.waitFor(() -> "已按要求落实，补充说明见附件。".equals(step.get("recContent")));
        assertEquals("gw/files/xczp.jpg", step.get("recfilesPath"));
        assertEquals("现场照片.jpg", step.get("recfilesName"));
        Testing.waitFor(reply::isFinishing);
    }
}
