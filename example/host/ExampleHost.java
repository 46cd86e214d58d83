/*
 * Runs as a JUnit test under ProviderTestRunner, so the SDK's Android code works in Robolectric
 * without a device. main runs that test, prints any failure traces and exits with 0 on success or
 * 1 otherwise. play creates an activity and waits for the remote config. It then reads commands
 * from standard input until the input ends. Each command is matched against AdSDK's public methods
 * by name, argument count and whether its arguments convert to the parameter types.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.torvotia.general.ProviderTestRunner;
import com.torvotia.general.ad.AdSDK;
import com.torvotia.general.utils.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the Unity game's part: starts the game's activity, then calls the ad.AdSDK method named on each line
 * of standard input ("Method arg arg ...", "" for an empty or spaced argument) and prints what it returns.
 */
@RunWith(ProviderTestRunner.class)
public class ExampleHost {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(ExampleHost.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        // Waits at most 100 rounds of 50 ms, about 5 seconds, for the normal ad rule. Each round
        // idles the main looper so the config callback can run. Play goes on even if the rule
        // never arrives.
        for (int i = 0; i < 100 && Config.getInstance().getAdConfig("normal") == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            List<String> words = new ArrayList<>();
            // A quoted run yields its inner text, so "" gives an empty word. Otherwise each run of
            // non-spaces is one word. Example: showAd "my place" 2 gives showAd, my place and 2.
            Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
            while (m.find()) {
                words.add(m.group(1) != null ? m.group(1) : m.group(2));
            }
            if (words.isEmpty()) {
                continue;
            }
            Object[] values = null;
            Method method = null;
            for (Method candidate : AdSDK.class.getMethods()) {
                if (candidate.getName().equals(words.get(0)) && candidate.getParameterCount() == words.size() - 1) {
                    Object[] converted = convert(candidate.getParameterTypes(), words.subList(1, words.size()));
                    // Among the overloads that match, the one with the fewest String parameters
                    // wins, so 5 goes to an int overload rather than a String one. Because the
                    // comparison is strict, a tie keeps the first candidate found.
                    if (converted != null && (method == null || strings(candidate) < strings(method))) {
                        method = candidate;
                        values = converted;
                    }
                }
            }
            if (method == null) {
                System.out.println("no method " + line);
                continue;
            }
            // The receiver is null, so the named method has to be static.
            Object back = method.invoke(null, values);
            if (method.getReturnType() != void.class) {
                System.out.println(words.get(0) + " = " + back);
            }
            // The short real sleep gives other threads time to post their work. Then six seconds
            // of simulated main-looper time run delayed tasks, such as delayed retries, before the
            // next command is read.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        }
    }

    /**
     * Counts String parameters; play uses this count to rank overloads.
     */
    private static int strings(Method method) {
        int n = 0;
        for (Class<?> type : method.getParameterTypes()) {
            n += type == String.class ? 1 : 0;
        }
        return n;
    }

    private static Object[] convert(Class<?>[] types, List<String> words) {
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // words is as long as types, because play only passes candidates whose parameter count
            // matches.
            String word = words.get(i);
            if (types[i] == String.class) {
                values[i] = word;
            } else if (types[i] == boolean.class && word.matches("true|false")) {
                values[i] = Boolean.parseBoolean(word);
            } else if (types[i] == int.class && word.matches("-?\\d+")) {
                values[i] = Integer.parseInt(word);
            } else {
                return null;
            }
        }
        return values;
    }
}
