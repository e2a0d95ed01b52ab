package belmevik.live.game.show;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The start command (README): starts the backend stand-in, lets Robolectric create the Application from
 * the manifest, launches the launcher activity (or -Dstart.activity) as the system would, runs the app
 * until it has routed to its screen, then prints the activity in front with the texts on its screen and
 * saves a screenshot (-Dstart.png, default target/start-screen.png). -Dstart.seed hands the stand-in
 * another seed; its "device" key, if any, holds the preference files already on the phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen, so a screen's content fits its screenshot
public class StartApp {

    @Test
    public void start() throws Exception {
        JsonObject device = Host.backend().store.seed.getAsJsonObject("device");
        Host host = new Host();
        for (Map.Entry<String, JsonElement> file : device == null ? new JsonObject().entrySet() : device.entrySet()) {
            SharedPreferences.Editor editor = host.app().getSharedPreferences(file.getKey(), 0).edit();
            for (Map.Entry<String, JsonElement> entry : file.getValue().getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (value.getAsJsonPrimitive().isNumber()) {
                    editor.putInt(entry.getKey(), value.getAsInt());
                } else if (value.getAsJsonPrimitive().isBoolean()) {
                    editor.putBoolean(entry.getKey(), value.getAsBoolean());
                } else {
                    editor.putString(entry.getKey(), value.getAsString());
                }
            }
            editor.commit();
        }
        String name = System.getProperty("start.activity");
        Intent intent;
        if (name != null && !name.isEmpty()) {
            intent = new Intent().setClassName(host.app(), name);
        } else {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(host.app().getPackageName());
            ResolveInfo info = host.app().getPackageManager().queryIntentActivities(launcher, 0).get(0);
            intent = launcher.setClassName(host.app(), info.activityInfo.name);
        }
        host.launch(intent);
        // Runs until the screen in front has stayed the same for 10 s of the app's clock (at most 2 min)
        Activity front = host.front();
        for (int quiet = 0, total = 0; quiet < 10 && total < 120; total++) {
            host.run(1000);
            quiet = host.front() == front ? quiet + 1 : 0;
            front = host.front();
        }
        System.out.println("Front activity: " + front.getClass().getName());
        List<String> texts = new ArrayList<>();
        View root = front.getWindow().getDecorView();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("  text: " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("start.png", "target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
