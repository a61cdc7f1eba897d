/*
 * Goal spawn hands the injected mail settings to MailTax, which sends a mail with an attachment.
 */
package com.solrerio.framework.mojo;

import com.solrerio.framework.bean.MailParamsVo;
import com.solrerio.framework.bean.MailTax;
import com.solrerio.framework.bean.MojoFields;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Mojo;

@Mojo(name = "spawn")
public class MailMojo extends MojoFields {


    public void execute() throws MojoExecutionException {
        MailTax.sendMailWithAttachFile(mailParamsVo);
    }

    /**
     * Returns the same injected object, which is null when the pom configures no mailParamsVo.
     */
    public MailParamsVo getFields() {
        return mailParamsVo;
    }


}
