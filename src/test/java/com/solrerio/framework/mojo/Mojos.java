/*
 * Configures a mojo in tests the way Maven would: it reads the built plugin descriptor for a goal,
 * adds any pom-style configuration blocks, and injects fields with the Plexus configurator through
 * a small expression evaluator. The plugin must already be built, because the descriptor is read
 * from target/classes.
 */
package com.solrerio.framework.mojo;

import java.io.File;
import java.io.FileReader;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.descriptor.PluginDescriptorBuilder;
import org.apache.maven.plugin.logging.SystemStreamLog;
import org.codehaus.plexus.classworlds.ClassWorld;
import org.codehaus.plexus.component.configurator.BasicComponentConfigurator;
import org.codehaus.plexus.component.configurator.expression.ExpressionEvaluator;
import org.codehaus.plexus.configuration.PlexusConfiguration;

/**
 * 同 Maven 按构建生成的插件描述符注入 mojo 字段: 给出的属性(-D)优先, 其次 default-value, 其中 ${user.dir} 等取系统属性
 */
class Mojos {
    /**
     * Matches ${name}; group 1 holds the name.
     */
    private static final Pattern EXPRESSION = Pattern.compile("\\$\\{([^}]+)}");

    /** pom 中的配置块(如 mailParamsVo)由 pomConfiguration 给出 */
    static <T extends AbstractMojo> T configure(T mojo, String goal, Map<String, Object> properties, PlexusConfiguration... pomConfiguration) throws Exception {
        PlexusConfiguration configuration = new PluginDescriptorBuilder()
                .build(new FileReader("target/classes/META-INF/maven/plugin.xml")).getMojo(goal).getMojoConfiguration();
        for (PlexusConfiguration each : pomConfiguration) {
            // Blocks are added after the descriptor's own parameters.
            configuration.addChild(each);
        }
        new BasicComponentConfigurator().configureComponent(mojo, configuration, new ExpressionEvaluator() {
            @Override
            public Object evaluate(String expression) {
                Matcher matcher = EXPRESSION.matcher(expression);
                // When the whole string is one ${name} found in properties, that object is
                // returned unchanged, so non-strings such as a MavenProject pass through.
                if (matcher.matches() && properties.containsKey(matcher.group(1))) {
                    return properties.get(matcher.group(1));
                }
                // Otherwise each ${name} is replaced by the system property of that name, or by
                // nothing if it is unset. For example, ${user.dir}/output becomes the working
                // directory plus /output. The properties map is not consulted in this branch, and
                // text without ${...} comes back as is.
                StringBuffer resolved = new StringBuffer();
                matcher.reset();
                while (matcher.find()) {
                    String value = System.getProperty(matcher.group(1));
                    matcher.appendReplacement(resolved, value == null ? "" : Matcher.quoteReplacement(value));
                }
                String result = matcher.appendTail(resolved).toString();
                // An empty result becomes null rather than an empty string; e.g. a lone ${missing}
                // yields null.
                return result.isEmpty() ? null : result;
            }

            @Override
            public File alignToBaseDirectory(File file) {
                // Files are used as given and are not resolved against a base directory.
                return file;
            }
        }, new ClassWorld("test", Mojos.class.getClassLoader()).getRealm("test"));
        return mojo;
    }

    /** 记录 info 日志 */
    static class RecordingLog extends SystemStreamLog {
        final StringBuilder text = new StringBuilder();

        @Override
        public void info(CharSequence content) {
            // Only info messages are captured, one per line, which is why the tests match a
            // trailing \n.
            text.append(content).append('\n');
        }
    }
}
