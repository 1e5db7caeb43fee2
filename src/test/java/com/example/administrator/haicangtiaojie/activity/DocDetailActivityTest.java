/*
 * Opens a legal document's detail screen with id and title extras, as a list tap would, and checks
 * that the web view loads the document page named by that id.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J23: read a legal document. */
public class DocDetailActivityTest extends AppTest {

    @Test
    public void showsTheDocumentPage() {
        DocDetailActivity screen = open(DocDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), DocDetailActivity.class)
                .putExtra("id", "ld5").putExtra("title", "厦门市多元化解纠纷条例（摘要）"));
        // The id extra ld5 ends up as the legaldocid query parameter of the loaded page.
        assertEquals("https://mediation.example/arbitrate/admin/mediation/legaldoc/legaldocformpage.shtml?legaldocid=ld5",
                shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
