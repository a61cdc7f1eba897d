/*
 * Keeps one run's settings in a static, insertion-ordered map shared across the plugin.
 * fillFieldToProp copies a mojo's fields in, getProp reads them back as strings or typed values,
 * printProps logs them, and decrypt turns Maven-encrypted passwords into plain text using the
 * encryptString setting. The map is never cleared, so a later run in the same JVM overwrites
 * same-named keys and leaves any others in place.
 */
package com.solrerio.framework.mybatisplusgen;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.logging.Log;
import org.sonatype.plexus.components.cipher.DefaultPlexusCipher;
import org.sonatype.plexus.components.cipher.PlexusCipherException;

/**
 * 保存一次运行的配置参数: 字段名 -> 字段值
 */
public class PropertyUtil {
    /**
     * Insertion order is the field copy order, and printProps follows it.
     */
    private static final Map<String, Object> props = new LinkedHashMap<>();

    /**
     * 复制 mojo 及其父类(直到 AbstractMojo)的全部字段
     */
    public static void fillFieldToProp(Object mojo) {
        // Walks from the concrete class upward and stops before AbstractMojo, so AbstractMojo's
        // own fields are skipped. The object must extend AbstractMojo; otherwise the walk passes
        // Object and reaches null.
        for (Class<?> type = mojo.getClass(); type != AbstractMojo.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                field.setAccessible(true);
                try {
                    // A same-named superclass field, read later, overwrites the subclass value.
                    // Null values are stored as entries too.
                    props.put(field.getName(), field.get(mojo));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public static void printProps(Log log) {
        // Arrays print element by element, e.g. superEntityColumns prints as [id, created].
        props.forEach((name, value) -> log.info(name + " = " + (value instanceof Object[] ? Arrays.toString((Object[]) value) : value)));
    }

    public static String getProp(String name) {
        Object value = props.get(name);
        // A missing key and a null value both give null.
        return value == null ? null : value.toString();
    }

    public static <T> T getProp(String name, Class<T> type) {
        // Throws ClassCastException if the stored value is not of the requested type.
        return type.cast(props.get(name));
    }

    /**
     * 解密 Maven 加密格式 {...} 的密码, 口令为 encryptString; 明文密码原样返回
     */
    public static String decrypt(String password) {
        try {
            DefaultPlexusCipher cipher = new DefaultPlexusCipher();
            // Only strings in Maven's decorated {...} form are decrypted; any other string comes
            // back unchanged.
            return cipher.isEncryptedString(password) ? cipher.decryptDecorated(password, getProp("encryptString")) : password;
        } catch (PlexusCipherException e) {
            throw new IllegalArgumentException("密码解密失败: " + e.getMessage(), e);
        }
    }
}
