package host;

import static org.robolectric.Shadows.shadowOf;

import activity.ScannerManager;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import bean.ImageData;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.StandInServer;

/**
 * The program's start under its host, Robolectric: the stand-in servers, the Application, the launcher, then every screen the
 * program goes on to. Steps from -Dsteps, separated by ';': click:ID, type:ID=TEXT, back (the back key), wait:MS, scroll:ID (a page down), start:CLASS?KEY=VALUE&..
 * (an outside caller's explicit Intent with string extras; VALUE @PATH gives the file's bytes, #N an int, !CLASS:JSON an object of a class the caller shares), view:URI (an outside VIEW Intent, typed by the file name; URI|CLASS: the screen picked where several take it), bridge:HANDLER=DATA (a web page's
 * call through the JS bridge; the answer the page gets is printed), js:OBJECT.METHOD=ARG,ARG.. (a page's call of an object the
 * screen added with addJavascriptInterface), tap:TEXT (a tap on the view showing TEXT, in the dialog showing or the screen, e.g.
 * a guide overlay with no id), qr:TEXT (the camera sees a QR code of TEXT), allow (the user allows the permissions the screen
 * asked for; asked permissions are allowed anyway as the screens settle), call:CLASS.m().n() (a host app's code calls the program),
 * set:CLASS.FIELD=VALUE (a host app sets a static field; @PATH: a file's bytes),
 * crash:TEXT (a thread of the program crashes with that message), menu:ID (the user picks an item of the options menu),
 * timssdk (a host app opens the home through TIMSSDK), long:ID (a long press on a view), longitem:ID=POS (a long press on a
 * row or grid cell), focus:ID (the view takes focus, as a touch on a field does), shot:PATH (the top screen, with the dialog or
 * popup showing over it, as a PNG), fragment:CLASS (a host app's activity showing a fragment of the program), popup:CLASS (a host
 * app shows a popup view of the program over the top screen with XPopup's builder). A start: VALUE !CLASS:[JSON,..] gives a list.
 * Each screen reached is printed: the activity, its visible texts, its clickable views by id name and a PDF preview's page count. Services the program
 * starts are run, wall-clock alarms go off, every page a web view loads finishes loading, and the result a screen opened by an
 * outside caller gives back is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    final Set<Object> answered = new HashSet<>();
    /** Screens an outside caller opened: their result goes to no screen of the program. */
    final Set<Activity> outside = new HashSet<>();
    /** Web views whose pages finish loading. */
    final Set<WebView> loading = new HashSet<>();
    final Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

    @Test
    public void run() throws Exception {
        StandInServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the host's player takes any sound
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80) // the host's battery: 80%, on USB
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        System.out.println("== Application " + app.getClass().getName());
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (step.isBlank()) continue;
            System.out.println("-- " + step);
            step(step.trim());
            settle();
        }
    }

    /**
     * Runs the main looper and background work until the program rests, following the screens it opens or closes. The clock
     * moves on with the real time and the top screen is drawn (Robolectric draws nothing itself), so timers and scroll
     * animations such as a drawer's run.
     */
    public void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Activity top = top();
            if (top != null) top.getWindow().getDecorView().draw(canvas);
            WebView web = top == null ? null : find(top.getWindow().getDecorView(), WebView.class);
            if (web != null && loading.add(web)) { // this page and every later one it loads finish loading
                shadowOf(web).performSuccessfulPageLoadClientCallbacks();
                if (web.getUrl() != null) ReflectionHelpers.callInstanceMethod(shadowOf(web), "performSuccessfulPageLoad", ReflectionHelpers.ClassParameter.from(String.class, web.getUrl()));
                continue;
            }
            ShadowActivity.PermissionsRequest asked = top == null ? null : shadowOf(top).getLastRequestedPermission();
            if (asked != null && answered.add(asked)) { allow(top, asked); continue; }
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) { Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create().startCommand(0, 1); continue; }
            Intent next = top == null ? null : shadowOf(top).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(top.getPackageName())) { open(next); continue; }
            if (next != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) System.out.println("== to another app: " + next + " " + next.getExtras());
            ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
            ShadowAlarmManager.ScheduledAlarm due = alarms.peekNextScheduledAlarm(); // wall-clock alarms go off when due
            if (due != null && due.type <= AlarmManager.RTC && due.triggerAtTime <= System.currentTimeMillis()) { alarms.fireAlarm(due); continue; }
            if (top != null && top.isFinishing()) { close(); continue; }
            ActivityController<? extends Activity> under = stack.stream().skip(1).filter(c -> c.get().isFinishing()).findFirst().orElse(null);
            if (under != null) { stack.remove(under); under.pause().stop().destroy(); continue; } // a screen that finished under the top goes
            Thread.sleep(50);
        }
        print();
    }

    /** The user allows what the program asks for in the system's permission dialog. */
    static void allow(Activity activity, ShadowActivity.PermissionsRequest asked) {
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false); // the system ends the request as it answers
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    /** The top screen's dialog showing (the latest), else its popup window showing (e.g. a tag picker), if any. */
    View dialog() {
        Dialog d = shownDialog();
        if (d != null) return d.getWindow().getDecorView();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() && onTop(p.getContentView().getContext()) ? p.getContentView() : null;
    }

    /** The top screen's latest dialog that still shows, if any. */
    Dialog shownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing() && onTop(shown.get(i).getContext())) return shown.get(i);
        return null;
    }

    /** A screen's windows show with it: those of a screen that another covers, or that has gone, wait under it or are gone. */
    boolean onTop(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return !(c instanceof Activity) || c == top();
    }

    /**
     * The system's back key: it closes a popup that takes focus, else goes to the top screen's dialog showing, else to the
     * screen's window (its focused view, then the activity's key handling).
     */
    void back() {
        Dialog d = shownDialog();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (d == null && dialog() != null && p.isFocusable()) { p.dismiss(); return; }
        View window = (d != null ? d.getWindow() : top().getWindow()).getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        boolean singleTask = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
                == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK; // brought back to the front, as the system does
        if (((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || singleTask) && !stack.isEmpty() && top().getClass() != type && stack.stream().anyMatch(c -> c.get().getClass() == type)) {
            stack.pop().pause().stop().destroy();
            while (top().getClass() != type) stack.pop().destroy();
            stack.peek().newIntent(intent).restart().start().resume();
            System.out.println("== back to " + type.getName());
            return;
        }
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(Robolectric.buildActivity(type, intent).setup());
        System.out.println("== opened " + type.getName());
    }

    void close() {
        ActivityController<? extends Activity> done = stack.pop();
        Activity child = done.get();
        done.pause().stop().destroy();
        if (stack.isEmpty()) return;
        Activity parent = stack.peek().get();
        Intent started = child.getIntent();
        if (outside.remove(child)) System.out.println("== the caller got " + shadowOf(child).getResultCode() + extras(shadowOf(child).getResultIntent()));
        else shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        stack.peek().restart().start().resume();
        System.out.println("== back to " + parent.getClass().getName());
    }

    public Activity top() { return stack.isEmpty() ? null : stack.peek().get(); }

    public void step(String step) throws Exception {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.substring(verb.length()).replaceFirst("^:", "");
        switch (verb) {
            case "click": view(arg).performClick(); break;
            case "type": ((EditText) view(arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1)); break;
            case "back": back(); break;
            case "wait": for (long t = 0; t < Long.parseLong(arg); t += 100) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); } break;
            case "item": item(arg.substring(0, arg.indexOf('=')), Integer.parseInt(arg.substring(arg.indexOf('=') + 1)), false); break;
            case "longitem": item(arg.substring(0, arg.indexOf('=')), Integer.parseInt(arg.substring(arg.indexOf('=') + 1)), true); break;
            case "long": view(arg).performLongClick(); break;
            case "focus": view(arg).requestFocus(); break;
            case "shot": shot(arg); break;
            case "fragment": fragment(arg); break;
            case "popup": new XPopup.Builder(top()).asCustom((BasePopupView) Class.forName(arg).getConstructor(Context.class).newInstance(top())).show(); break;
            case "scanner": scanner(Integer.parseInt(arg)); break;
            case "timssdk": com.peltavan.imagepool.utils.TIMSSDK.openMainActivity(top()); break;
            case "scroll": view(arg).scrollBy(0, view(arg).getHeight()); break;
            case "start": open(outside(arg)); outside.add(top()); break;
            case "view": String[] chosen = arg.split("\\|"); // URI|CLASS: the screen the user picks where several take the Intent
                Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(chosen[0]), URLConnection.guessContentTypeFromName(chosen[0]));
                open(view.setComponent(chosen.length > 1 ? new ComponentName(RuntimeEnvironment.getApplication(), chosen[1]) : view.resolveActivity(top().getPackageManager())));
                outside.add(top()); break;
            case "bridge": bridge(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1)); break;
            case "js": js(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1).split(",", -1)); break;
            case "tap": if (!tap(dialog(), arg) && !tap(top().getWindow().getDecorView(), arg)) throw new IllegalArgumentException("no text " + arg); break;
            case "qr": System.setProperty("camera.image", Qr.image(arg)); break;
            case "allow": allow(); break;
            case "call": call(arg); break;
            case "set": String field = arg.substring(0, arg.indexOf('=')), value = arg.substring(arg.indexOf('=') + 1); // a host app sets a static
                Class.forName(field.substring(0, field.lastIndexOf('.'))).getField(field.substring(field.lastIndexOf('.') + 1))
                        .set(null, value.startsWith("@") ? Files.readAllBytes(Paths.get(value.substring(1))) : value); break;
            case "crash": Thread t = new Thread(() -> { throw new IllegalStateException(arg); }, "crash"); t.start(); t.join(); break;
            case "menu": shadowOf(top()).clickMenuItem(top().getResources().getIdentifier(arg, "id", top().getPackageName())); break;
            default: throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** A tap, or a long press, on row POS of a list or grid. */
    void item(String idName, int pos, boolean longPress) {
        AdapterView<?> list = (AdapterView<?>) view(idName);
        View row = list.getChildAt(pos - list.getFirstVisiblePosition());
        if (longPress) list.getOnItemLongClickListener().onItemLongClick(list, row, pos, list.getItemIdAtPosition(pos));
        else list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
    }

    /** A host app's activity showing a fragment of the program; what it gives back goes to no screen of the program. */
    void fragment(String name) throws Exception {
        if (!stack.isEmpty()) stack.peek().pause().stop();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, (Fragment) Class.forName(name).getDeclaredConstructor().newInstance()).commitNow();
        stack.push(host);
        outside.add(host.get());
        System.out.println("== host shows " + name);
    }

    /** Writes the top screen, with the dialog or popup showing over it (dimmed behind as its window asks), as a PNG. */
    void shot(String path) throws Exception {
        View screen = top().getWindow().getDecorView(), over = dialog() == null ? null : dialog().getRootView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(shot);
        draw(screen, c);
        if (over != null) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) over.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) c.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            Rect at = new Rect(); // where the window manager puts the window: by its gravity and offsets
            Gravity.apply(lp.gravity, over.getWidth(), over.getHeight(), new Rect(0, 0, shot.getWidth(), shot.getHeight()), lp.x, lp.y, at);
            c.translate(at.left, at.top);
            draw(over, c);
        }
        try (OutputStream out = Files.newOutputStream(Paths.get(path))) { shot.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("== shot " + path + " " + shot.getWidth() + "x" + shot.getHeight());
    }

    /**
     * Draws a tree for a shot, then gives each view's background the bounds it had: the host's own drawing never reaches
     * most views, so their backgrounds keep no size. Sized, a spinner's background asks for frames, and Robolectric gives
     * each at once, moving the clock on forever.
     */
    static void draw(View tree, Canvas c) {
        Map<View, Rect> bounds = new HashMap<>();
        for (Deque<View> left = new ArrayDeque<>(List.of(tree)); !left.isEmpty(); ) {
            View v = left.pop();
            if (v.getBackground() != null) bounds.put(v, v.getBackground().copyBounds());
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) left.push(((ViewGroup) v).getChildAt(i));
        }
        tree.draw(c);
        bounds.forEach((v, r) -> {
            if (r.isEmpty()) ReflectionHelpers.setField(v, "mBackgroundSizeChanged", true); // sized again when it is drawn
            v.getBackground().setBounds(r);
        });
    }

    /** What a host app does with the scanner SDK: registers the receiver of the saved pictures, then starts it with a skin. */
    void scanner(int skin) {
        ScannerManager.getInstance().getImageData(data -> { for (ImageData d : data) System.out.println("== host got " + d.picPath); });
        ScannerManager.getInstance().start(top(), skin);
    }

    static Intent outside(String arg) throws Exception {
        String[] parts = arg.split("\\?", 2);
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), parts[0]);
        if (parts.length > 1) {
            for (String kv : parts[1].split("&")) {
                String key = kv.substring(0, kv.indexOf('=')), value = kv.substring(kv.indexOf('=') + 1);
                if (value.startsWith("@")) intent.putExtra(key, Files.readAllBytes(Paths.get(value.substring(1))));
                else if (value.startsWith("#")) intent.putExtra(key, Integer.parseInt(value.substring(1)));
                else if (value.startsWith("!")) { // !CLASS:JSON, or !CLASS:[JSON,..] a list of CLASS
                    Class<?> type = Class.forName(value.substring(1, value.indexOf(':')));
                    String json = value.substring(value.indexOf(':') + 1);
                    intent.putExtra(key, (java.io.Serializable) new Gson().fromJson(json, json.startsWith("[") ? TypeToken.getParameterized(ArrayList.class, type).getType() : type));
                }
                else intent.putExtra(key, value);
            }
        }
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** An Intent's extras, each as JSON where it can be written so (e.g. a list of the program's beans). */
    static String extras(Intent data) {
        StringBuilder sb = new StringBuilder();
        for (String key : data == null || data.getExtras() == null ? Set.<String>of() : data.getExtras().keySet()) {
            Object value = data.getExtras().get(key);
            String text;
            try { text = new Gson().toJson(value); } catch (RuntimeException e) { text = String.valueOf(value); }
            sb.append(' ').append(key).append('=').append(text);
        }
        return sb.toString();
    }

    /** What a host app's code does with a class of the program: CLASS.m().n(), a static method, then one of each result. */
    static void call(String chain) throws Exception {
        String[] calls = chain.split("\\(\\)\\.?");
        Object o = Class.forName(calls[0].substring(0, calls[0].lastIndexOf('.'))).getMethod(calls[0].substring(calls[0].lastIndexOf('.') + 1)).invoke(null);
        for (int i = 1; i < calls.length; i++) o = o.getClass().getMethod(calls[i]).invoke(o);
        if (o != null) System.out.println("== " + chain + " = " + o);
    }

    /** Delivers a page's message the way the JS bridge's page side does: a yy:// return URL to the page's WebViewClient. */
    void bridge(String handler, String data) throws Exception {
        BridgeWebView web = find(top().getWindow().getDecorView(), BridgeWebView.class);
        JSONObject m = new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", "start_" + System.nanoTime());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + Uri.encode(new JSONArray().put(m).toString()));
        settle();
        System.out.println("== page got " + shadowOf(web).getLastLoadedUrl());
    }

    /** The user allows the permissions the top screen asked for in the system's dialog. */
    void allow() {
        allow(top(), shadowOf(top()).getLastRequestedPermission());
    }

    /** Calls a method of a JavaScript interface object of the screen's WebView, as the page's script does. */
    void js(String call, String[] args) throws Exception {
        Object target = shadowOf(find(top().getWindow().getDecorView(), WebView.class)).getJavascriptInterface(call.substring(0, call.indexOf('.')));
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(call.substring(call.indexOf('.') + 1)) || m.getParameterCount() != (args.length == 1 && args[0].isEmpty() ? 0 : args.length)) continue;
            Object[] values = new Object[m.getParameterCount()];
            for (int i = 0; i < values.length; i++) values[i] = m.getParameterTypes()[i] == long.class ? Long.valueOf(args[i]) : args[i];
            m.setAccessible(true);
            m.invoke(target, values);
        }
    }

    /** Clicks the topmost view showing the text (the link there if the text has one), or its nearest clickable parent, or the list or grid item holding it. */
    static boolean tap(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return false;
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        if (!(v instanceof TextView) || !((TextView) v).getText().toString().contains(text)) return false;
        if (((TextView) v).getText() instanceof Spanned) { // a link in the text
            Spanned s = (Spanned) ((TextView) v).getText();
            int at = s.toString().indexOf(text);
            for (ClickableSpan link : s.getSpans(at, at + text.length(), ClickableSpan.class)) { link.onClick(v); return true; }
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> items = (AdapterView<?>) v.getParent();
                return items.performItemClick(v, items.getPositionForView(v), items.getItemIdAtPosition(items.getPositionForView(v)));
            }
            v = (View) v.getParent();
        }
        return v.performClick();
    }

    static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    /** A view by id name (NAME#N: the Nth view of that id, e.g. a list row): in the dialog showing, else in the top screen. */
    public View view(String idName) {
        Activity top = top();
        String[] name = idName.split("#");
        int id = top.getResources().getIdentifier(name[0], "id", top.getPackageName());
        int n = name.length > 1 ? Integer.parseInt(name[1]) : 1;
        View shown = dialog();
        View v = shown != null ? nth(shown, id, new int[]{n}) : null;
        if (v == null) v = nth(top.getWindow().getDecorView(), id, new int[]{n});
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on " + top.getClass().getName());
        return v;
    }

    static View nth(View v, int id, int[] n) {
        if (v.getId() == id && --n[0] == 0) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = nth(((ViewGroup) v).getChildAt(i), id, n);
            if (found != null) return found;
        }
        return null;
    }

    void print() {
        Activity top = top();
        if (top == null) { System.out.println("== no screen open"); return; }
        StringBuilder sb = new StringBuilder("== screen " + top.getClass().getName() + "\n");
        describe(top.getWindow().getDecorView(), sb);
        View shown = dialog();
        if (shown != null) { sb.append(shownDialog() != null ? "== dialog\n" : "== popup\n"); describe(shown, sb); }
        if (org.robolectric.shadows.ShadowToast.getLatestToast() != toast) {
            toast = org.robolectric.shadows.ShadowToast.getLatestToast();
            sb.append("== toast \"").append(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).append("\"\n");
        }
        System.out.print(sb);
    }

    /** The toast printed last: a new one is printed too. */
    android.widget.Toast toast;

    static void describe(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            try { id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception ignored) { }
        }
        boolean text = v instanceof TextView && ((TextView) v).getText().length() > 0;
        if (text || (v.isClickable() && !id.isEmpty())) {
            sb.append("  ").append(v.getClass().getSimpleName());
            if (!id.isEmpty()) sb.append(" [").append(id).append("]");
            if (text) sb.append(" \"").append(((TextView) v).getText()).append('"');
            if (v.isClickable()) sb.append(" (clickable)");
            sb.append('\n');
        }
        if (v instanceof PDFView) sb.append("  PDFView ").append(((PDFView) v).getPageCount()).append(" pages\n"); // white pages show no count
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) describe(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
