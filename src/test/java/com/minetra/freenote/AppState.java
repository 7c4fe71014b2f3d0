package com.minetra.freenote;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Robolectric keeps one class loader for the test classes of a run, so the app's singletons (database,
 * managers, session) would outlive the application and data folder that each test gets anew. After each
 * test this forgets them, as a new process would: a static field that holds its own class's instance
 * (or a Holder's outer instance) is emptied or made anew, and so are EventBus's default bus and utilcodex's
 * application, activity list and preference files.
 */
public final class AppState {

    private static final String[] OWN = {"com/minetra/", "com/jalbedor/", "com/dallara/", "com/sylavex/", "ad/", "app/"};

    public static void reset() throws Exception {
        StartProgram.OPEN.clear();
        adnet.AdNetworks.reset();
        for (String name : ownClasses()) {
            Class<?> type;
            try {
                type = Class.forName(name, false, AppState.class.getClassLoader());
            } catch (Throwable notLoadable) {
                continue;
            }
            for (Field field : type.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) || Modifier.isFinal(mod)) continue;
                boolean holder = type.getSimpleName().equals("Holder") && type.getEnclosingClass() == field.getType();
                if (field.getType() != type && !holder) continue;
                field.setAccessible(true);
                if (holder) {
                    Constructor<?> make = field.getType().getDeclaredConstructor();
                    make.setAccessible(true);
                    field.set(null, make.newInstance());
                } else {
                    field.set(null, null);
                }
            }
        }
        Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // utilcodex keeps the application, its activity list and its preference files in statics too.
        Class<?> utils = Class.forName("com.blankj.utilcode.util.Utils");
        Field app = utils.getDeclaredField("sApp");
        app.setAccessible(true);
        app.set(null, null);
        Class<?> lifecycle = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        Field instance = lifecycle.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        for (String list : new String[] {"mActivityList", "mStatusListeners", "mActivityLifecycleCallbacksMap"}) {
            Field field = lifecycle.getDeclaredField(list);
            field.setAccessible(true);
            Object value = field.get(instance.get(null));
            if (value instanceof java.util.Collection) ((java.util.Collection<?>) value).clear();
            else ((java.util.Map<?, ?>) value).clear();
        }
        Field files = Class.forName("com.blankj.utilcode.util.SPUtils").getDeclaredField("SP_UTILS_MAP");
        files.setAccessible(true);
        ((java.util.Map<?, ?>) files.get(null)).clear();
    }

    private static List<String> ownClasses() throws Exception {
        Path root = Paths.get("target/classes");
        try (Stream<Path> files = Files.walk(root)) {
            return files.map(p -> root.relativize(p).toString().replace(File.separatorChar, '/'))
                    .filter(p -> p.endsWith(".class") && Stream.of(OWN).anyMatch(p::startsWith))
                    .map(p -> p.substring(0, p.length() - ".class".length()).replace('/', '.'))
                    .collect(Collectors.toList());
        }
    }
}
