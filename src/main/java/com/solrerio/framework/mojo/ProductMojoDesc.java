/*
 * Goal product-desc copies this mojo's injected fields into PropertyUtil's properties and prints
 * them to the Maven log.
 */
package com.solrerio.framework.mojo;

import com.solrerio.framework.bean.MojoFields;
import com.solrerio.framework.mybatisplusgen.PropertyUtil;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.Mojo;

@Mojo(name = "product-desc")
public class ProductMojoDesc extends MojoFields {
    public void execute() throws MojoExecutionException, MojoFailureException {
        PropertyUtil.fillFieldToProp(this);
        // Runs after the fill, so the printout shows this build's values.
        PropertyUtil.printProps(getLog());
    }
}
