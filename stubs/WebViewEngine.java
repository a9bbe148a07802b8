// Stand-in for the device's WebView engine (its WebViewFactoryProvider), which Robolectric, the
// app's host here, doesn't have. It does the one engine call the app makes outside a page:
// WebChromeClient.FileChooserParams.parseResult, the file picked for a page's file field.
package com.example.digitalassessment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

final class WebViewEngine {
    static void install() throws ReflectiveOperationException {
        ClassLoader loader = WebViewFactoryProvider.class.getClassLoader();
        // Any engine call other than getStatics, and any Statics call other than
        // parseFileChooserResult, gives null here, unlike a device's engine.
        Object statics = Proxy.newProxyInstance(loader, new Class<?>[] {WebViewFactoryProvider.Statics.class},
                (proxy, method, args) -> method.getName().equals("parseFileChooserResult")
                        ? parseFileChooserResult((int) args[0], (Intent) args[1]) : null);
        Object provider = Proxy.newProxyInstance(loader, new Class<?>[] {WebViewFactoryProvider.class},
                (proxy, method, args) -> method.getName().equals("getStatics") ? statics : null);
        Field instance = WebViewFactory.class.getDeclaredField("sProviderInstance");
        instance.setAccessible(true);
        instance.set(null, provider);
    }

    static Uri[] parseFileChooserResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return null;
        return new Uri[] {data.getData()};
    }
}
