/*
 * Holds one message's mail settings for MailTax: SMTP host and port, a login whose username is
 * also the sender address, recipients, subject, body text and one attachment. It has getters only,
 * so the fields are filled by reflective injection, as the mail test does through the mailParamsVo
 * configuration block.
 */
package com.solrerio.framework.bean;

import java.io.File;

/**
 * 插件配置中的 mailParamsVo: SMTP 服务器, 登录用户(即发件人), 收件人(逗号分隔), 主题, 正文, 附件
 */
public class MailParamsVo {
    private String host;
    private String port;
    private String username;
    private String password;
    /**
     * Comma-separated addresses, later split by InternetAddress.parse.
     */
    private String to;
    private String subject;
    private String content;
    private File attachFile;

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getTo() {
        return to;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public File getAttachFile() {
        return attachFile;
    }
}
