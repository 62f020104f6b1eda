package com.prinedex.solutions.easytrack.start;

import com.getcapacitor.JSObject;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches MainActivity under Robolectric with the stand-ins and plays the page from a
 * file of lines (- or none: standard input). A JSON line is a message of the page's bridge script;
 * "allow" or "deny" answers the last permission request; any other line is a stand-in's static
 * hook: class, method, string arguments (in quotes when they hold spaces). After each line it prints what the bridge sent back.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        System.setProperty("start.input", args.length > 0 ? args[0] : "-");
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        String input = System.getProperty("start.input");
        Page page = new Page();
        try (BufferedReader lines = new BufferedReader(
                "-".equals(input) ? new InputStreamReader(System.in) : new FileReader(input))) {
            for (String line = lines.readLine(); line != null; line = lines.readLine()) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                for (JSObject reply : line.startsWith("{") ? page.post(line)
                        : line.equals("allow") || line.equals("deny") ? page.answer(line.equals("allow"))
                        : hook(page, words(line))) {
                    System.out.println(reply);
                }
            }
        }
    }

    // Words apart by spaces; a quoted one may hold spaces.
    private static String[] words(String line) {
        List<String> words = new ArrayList<>();
        Matcher word = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
        while (word.find()) {
            words.add(word.group(1) != null ? word.group(1) : word.group(2));
        }
        return words.toArray(new String[0]);
    }

    private static List<JSObject> hook(Page page, String[] words) throws Exception {
        String[] args = Arrays.copyOfRange(words, 2, words.length);
        for (Method method : Class.forName(words[0]).getDeclaredMethods()) {
            if (method.getName().equals(words[1])
                    && (method.isVarArgs() || method.getParameterCount() == args.length)) {
                method.setAccessible(true);
                method.invoke(null, method.isVarArgs() ? new Object[] {args} : args);
                return page.settle();
            }
        }
        throw new NoSuchMethodException(words[0] + "." + words[1] + " with " + args.length + " arguments");
    }
}
