/*
 * Resolves resources against a project resource directory first and falls back to the plugin's own
 * class loader, so a template placed there overrides a bundled one of the same name.
 */
package com.solrerio.framework.mybatisplusgen;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * 模板加载: 工程资源目录中有该模板时用工程的, 否则用插件自带的
 */
public class MpResourceClassLoader extends ClassLoader {
    private final Path resourceDir;

    public MpResourceClassLoader(Path resourceDir) {
        super(MpResourceClassLoader.class.getClassLoader());
        this.resourceDir = resourceDir;
    }

    @Override
    public URL getResource(String name) {
        Path file = resourceDir.resolve(name);
        try {
            // Only regular files count; a missing path or a directory falls through to the parent
            // loader.
            return Files.isRegularFile(file) ? file.toUri().toURL() : super.getResource(name);
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }
}
