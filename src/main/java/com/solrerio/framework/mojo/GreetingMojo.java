/*
 * Goal sayhi only writes the configured greeting to the build log.
 */
package com.solrerio.framework.mojo;

import com.solrerio.framework.bean.MojoFields;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Mojo;

/**
 * Says "Hi" to the user.
 *
 */
@Mojo(name = "sayhi")
public class GreetingMojo extends MojoFields {

    public void execute() throws MojoExecutionException {
        // Logged at info level behind a fixed label.
        getLog().info("someone@mail.example : " + greeting);
    }
}
