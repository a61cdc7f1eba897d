/*
 * Declares every configurable input of the plugin's goals as fields. Maven fills them from the
 * pom's plugin configuration, or from -D properties of the same name, before a goal's execute
 * runs. A value given in neither place takes the defaultValue, and a field without one stays null.
 * Subclasses inherit the whole set and read only what their goal needs: the greeting, the mail
 * bean, or the product group. The product field names match the keys the code generator later
 * looks up through PropertyUtil, such as output, author, tables and contains.
 */
package com.solrerio.framework.bean;

import com.baomidou.mybatisplus.generator.config.rules.DateType;

import java.io.File;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.project.MavenProject;

public abstract class MojoFields extends AbstractMojo {
    ////////////////////////////sayhi参数///////////////////////////////////////////
    ////////////////////////////sayhi参数///////////////////////////////////////////
    @Parameter(property = "sayhi.greeting", defaultValue = "Hello World!")
    protected String greeting;
    ////////////////////////////mail参数///////////////////////////////////////////
    ////////////////////////////mail参数///////////////////////////////////////////
    @Parameter(name = "mailParamsVo")
    protected MailParamsVo mailParamsVo;
    //////////////////////////////   spawn,   info通用参数//////////////////////////
    //////////////////////////////   spawn,   info通用参数//////////////////////////
    @Parameter(defaultValue = "${project.build.directory}", property = "outputDir", required = true)
    protected File outputDirectory;

    @Parameter(property = "accessKey", defaultValue = "000")
    protected String accessKey;

    /**
     * Has no defaultValue, so it is null unless the build sets the master property.
     */
    @Parameter(property = "master")
    protected String master;
    /**
     * Defaults to settings.xml in the .m2 folder of the running user's home directory; Maven
     * resolves the ${user.home} expression at injection time.
     */
    @Parameter(property = "settings", defaultValue = "${user.home}/.m2/settings.xml")
    protected File settings;
    @Parameter(property = "encryptString", defaultValue = "1234567890")
    protected String encryptString;

    /////////////////////////// product参数， 基于mybatis Plus /////////////////////
    /////////////////////////// product参数， 基于mybatis Plus /////////////////////
    /**
     * 数据库 URL地址
     */
    @Parameter(property = "product.url", defaultValue = "jdbc://example.com")
    protected String url;
    /**
     * 数据库 连接用户名
     */
    @Parameter(property = "product.username", defaultValue = "root")
    protected String username;
    /**
     * 数据库 连接密码
     */
    @Parameter(property = "product.password", defaultValue = "123456")
    protected String password;
    /**
     * 生成文件的输出目录
     */
    @Parameter(property = "product.output", defaultValue = "${user.dir}/output")
    protected String output;
    /**
     * 数据库 driverClass
     */
    @Parameter(property = "product.driver", defaultValue = "com.mysql.jdbc.Driver")
    protected String driver;
    /**
     * 生成文件的注解author/
     */
    @Parameter(property = "product.author", defaultValue = "gencode")
    protected String author;
    /**
     * 包公司后缀名称/
     */
    @Parameter(property = "product.companySuffix", defaultValue = "com")
    protected String companySuffix;
    /**
     * 需求模块名称/
     */
    @Parameter(property = "product.moduleName", defaultValue = "example.framework")
    protected String moduleName;
    /**
     * controller包名/
     */
    @Parameter(property = "product.controllerPkgName", defaultValue = "controller")
    protected String controllerPkgName;
    /**
     * Package segment for the compose layer. The generator appends it to the parent package to
     * build the composeImport value handed to templates: com.example.framework plus compose gives
     * com.example.framework.compose.
     */
    @Parameter(property = "product.composePkgName", defaultValue = "compose")
    protected String composePkgName;
    /**
     * entity包名/
     */
    @Parameter(property = "product.entityPkgName", defaultValue = "beans")
    protected String entityPkgName;
    /**
     * mapper包名/
     */
    @Parameter(property = "product.mapperPkgName", defaultValue = "mapper")
    protected String mapperPkgName;
    /**
     * xml包名/
     */
    @Parameter(property = "product.xmlPkgName", defaultValue = "xml")
    protected String xmlPkgName;
    /**
     * service包名/
     */
    @Parameter(property = "product.servicePkgName", defaultValue = "service")
    protected String servicePkgName;
    /**
     * service 实现类包名/
     */
    @Parameter(property = "product.implPkgName", defaultValue = "service.impl")
    protected String implPkgName;
    /**
     * 生成文件的包含控制.类型为：controller
     * entity
     * mapper
     * xml
     * service
     * impl
     * compose
     */
    @Parameter(property = "product.contains", defaultValue = "controller, entity, mapper, xml, service, impl, compose")
    protected String contains;
    /**
     * 表前缀名称
     */
    @Parameter(property = "product.tablePrefix", defaultValue = "t_")
    protected String tablePrefix;
    /**
     * 生成文件包含的表,逗号分隔/
     */
    @Parameter(property = "product.tables", defaultValue = ".*")
    protected String tables;
    /**
     * 是否是支持swagger2/
     */
    @Parameter(property = "product.swagger2", defaultValue = "false")
    protected Boolean swagger2;
    /**
     * 实体父类字段/
     */
    @Parameter(property = "product.superEntityColumns")
    protected String[] superEntityColumns;

    //////打印配置参数
    @Parameter(property = "product.info", defaultValue = "false")
    protected Boolean info;
    /**
     * 日期类型
     */
    @Parameter(property = "product.dataType", defaultValue = "ONLY_DATE")
    private DateType dateType;

    /**
     * Readonly and filled from ${project}, so the build can't override it from the command line.
     * The template engine fetches a project property as a MavenProject and loads templates from
     * that project's first resource directory.
     */
    @Parameter(defaultValue = "${project}", required = true, readonly = true)
    private MavenProject project;


}
