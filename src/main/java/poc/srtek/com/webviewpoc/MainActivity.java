/*
 * Shows an inline HTML page in a WebView and turns taps on its tel: link into a phone call. Both
 * URL-loading callbacks of the client catch tel: URLs and pass them to handleTelLink, which tries
 * a direct call and opens the dialer when that is refused.
 */
package poc.srtek.com.webviewpoc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MainActivity extends AppCompatActivity {

    WebView lWV;

    /**
     * Its single anchor uses the tel: scheme that the client below intercepts.
     */
    String lHtml = "<!DOCTYPE html><html><body><a href='tel:5550100199'>Click here to call(5550100199)!</a></body></html>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        lWV = findViewById(R.id.wV);
        lWV.loadData(lHtml, "text/html", "utf-8");


        lWV.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // False lets the WebView load any other URL itself; true marks the tel: link as
                // handled by the app.
                boolean lHandled = false;
                if (!url.startsWith("http") && url.startsWith("tel:"))
                {
                    handleTelLink(url);
                    lHandled = true;
                }
                return lHandled;

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                boolean lHandled = false;
                // This overload receives a request, so the check runs on its Uri converted to a
                // string.
                String url = request.getUrl().toString();

                if (!url.startsWith("http") && url.startsWith("tel:")) {
                    handleTelLink(url);
                    lHandled = true;

                }
                return lHandled;
            }
        });


    }



    protected void handleTelLink(String url)
    {
        // ACTION_CALL needs call permission; without it startActivity throws SecurityException,
        // and the dialer opens with the number filled in instead.
        try {
            Intent lTelIntent = new Intent(Intent.ACTION_CALL);
            lTelIntent.setData(Uri.parse(url));
            startActivity(lTelIntent);
        }
        catch (SecurityException e)
        {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
        }
    }
}
