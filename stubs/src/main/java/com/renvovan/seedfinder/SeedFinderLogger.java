package com.renvovan.seedfinder;

import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the host program's logger. Messages of level INFO and above are printed on
 * standard output, with %0, %1, ... replaced by the parameters of those indexes.
 */
public class SeedFinderLogger {

    private static final Pattern PLACEHOLDER = Pattern.compile("%(\\d+)");

    public void log(Level level, String sourceClass, String sourceMethod, String message, Object[] params) {
        if (level.intValue() < Level.INFO.intValue()) {
            return;
        }
        Matcher matcher = PLACEHOLDER.matcher(message);
        StringBuilder sb = new StringBuilder();
        while (matcher.find()) {
            int index = Integer.parseInt(matcher.group(1));
            String text = index < params.length ? String.valueOf(params[index]) : matcher.group();
            matcher.appendReplacement(sb, Matcher.quoteReplacement(text));
        }
        matcher.appendTail(sb);
        System.out.println(sb);
    }
}
