/*
 * Runs one MyBatis-Plus code generation pass from settings read through PropertyUtil. It builds
 * global, injection, data source, package, template and strategy configs on one AutoGenerator,
 * then gives it a recording Freemarker engine. Before generating, it reads the last run's file
 * list from src/main/resources/serialization.object, deletes those files when that run used the
 * same output root, and prunes empty package folders. After generating, the engine's new list
 * overwrites that file, so each run removes what the previous one produced, including files for
 * tables no longer selected.
 */
package com.solrerio.framework.mybatisplusgen;

import com.baomidou.mybatisplus.generator.AutoGenerator;
import com.baomidou.mybatisplus.generator.InjectionConfig;
import com.baomidou.mybatisplus.generator.config.DataSourceConfig;
import com.baomidou.mybatisplus.generator.config.FileOutConfig;
import com.baomidou.mybatisplus.generator.config.GlobalConfig;
import com.baomidou.mybatisplus.generator.config.PackageConfig;
import com.baomidou.mybatisplus.generator.config.StrategyConfig;
import com.baomidou.mybatisplus.generator.config.TemplateConfig;
import com.baomidou.mybatisplus.generator.config.querys.MySqlQuery;
import com.baomidou.mybatisplus.generator.config.rules.DateType;
import com.baomidou.mybatisplus.generator.config.rules.NamingStrategy;
import com.solrerio.framework.mybatisplusgen.compose.ComposeConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * 代码生成器演示
 * </p>
 */
public class CodeGenerator {
    protected static final Logger logger = LoggerFactory.getLogger(CodeGenerator.class);

    @Test
    public void test(){
        System.out.println(PropertyUtil.getProp("author"));
    }


    public static void main(String[] args) {
        generate();
    }

    /**
     * Reads the output setting; when it is null, code is written into src/main/java under the
     * working directory instead.
     */
    public static void generate() {
        //0.获取输出路径
        String projectPath = PropertyUtil.getProp("output");
        //未配置时使用当前工程源码目录
        projectPath  = projectPath == null? System.getProperty("user.dir") + "/src/main/java" : projectPath;

        //生成模块类型
        String contains = PropertyUtil.getProp("contains");
        // 代码生成器
        //2.1 作者名称
        String author = PropertyUtil.getProp("author");

        AutoGenerator mpg = new AutoGenerator();
        // 全局配置
        GlobalConfig gc = new GlobalConfig();
        //2.1 输出路径
        gc.setOutputDir(projectPath);
        //2.2 作者
        gc.setAuthor(author);
        gc.setOpen(false);
        // 是否覆盖文件
        gc.setFileOverride(true);
        //日期类型
        gc.setDateType(PropertyUtil.getProp("dateType", DateType.class));
        gc.setSwagger2(PropertyUtil.getProp("swagger2", Boolean.class));
        //开启 BaseResultMap
        gc.setBaseResultMap(true);
        //开启baseColumns
        gc.setBaseColumnList(true);
        mpg.setGlobalConfig(gc);

        //2. 自定义配置
        InjectionConfig cfg = new InjectionConfig() {
            // initMap runs during mpg.execute, not here, so the package config set further down is
            // already in place when getPackageInfo is read.
            @Override
            public void initMap() {
                Map<String, Object> map = new HashMap<>();
                GlobalConfig globalConfig = getConfig().getGlobalConfig();
                // The parent already includes the module name, so with the defaults com plus
                // example.framework gives com.example.framework, and .compose is appended to that.
                // Templates reach the value as cfg.composeImport.
                map.put("composeImport", mpg.getPackageInfo().getParent() + "." + PropertyUtil.getProp("composePkgName"));


                setMap(map);
                //2. 定义一下文件输出
                List<FileOutConfig> fileOutConfigList = new ArrayList<FileOutConfig>();
                // Substring test on the raw contains string, so the default value, which lists
                // compose, adds the extra compose output.
                if (contains.contains("compose")) {
                    fileOutConfigList.add(new ComposeConfig("templates/compose.java", globalConfig.getOutputDir(), mpg.getPackageInfo()));
                }

                setFileOutConfigList(fileOutConfigList);
            }
        };
        mpg.setCfg(cfg);


        // 数据库信息
        DataSourceConfig dsc = new DataSourceConfig();
        dsc.setUrl(PropertyUtil.getProp("url"));
        dsc.setDriverName(PropertyUtil.getProp("driver"));
        dsc.setUsername(PropertyUtil.getProp("username"));
        // The configured password goes through PropertyUtil.decrypt before use, so
        // product.password must hold the form that method accepts.
        String enPassword = PropertyUtil.getProp("password");
        enPassword = PropertyUtil.decrypt(enPassword);
        dsc.setPassword(enPassword);
        dsc.setDbQuery(new MySqlQuery(){
           @Override
           public String[] fieldCustom() {
               return new String[]{"NULL"};
           }
        });
        mpg.setDataSource(dsc);
        // Each layer's package sits under the parent plus module name. With the defaults, mappers
        // land in com.example.framework.mapper and service implementations in
        // com.example.framework.service.impl.
        PackageConfig pc = new PackageConfig();
        //模块名称
        pc.setModuleName(PropertyUtil.getProp("moduleName"));
        //包公司后缀
        pc.setParent(PropertyUtil.getProp("companySuffix"));
        //各层包名
        pc.setController(PropertyUtil.getProp("controllerPkgName"));
        pc.setEntity(PropertyUtil.getProp("entityPkgName"));
        pc.setMapper(PropertyUtil.getProp("mapperPkgName"));
        pc.setXml(PropertyUtil.getProp("xmlPkgName"));
        pc.setService(PropertyUtil.getProp("servicePkgName"));
        pc.setServiceImpl(PropertyUtil.getProp("implPkgName"));

        mpg.setPackageInfo(pc);

        // The builder below tests the contains string once per layer and sets either that layer's
        // template path or null. A null path makes the generator skip that file type, so contains
        // set to "entity, mapper" yields only entities and mappers.
        TemplateConfig templateConfig = new TemplateConfig();

        //模式生成
        //1.controller
        //2.entity
        //3.mapper
        //4.xml
        //5.service
        //6.impl
        new TemplateConfigBuilder(templateConfig, contains)
                .addLast(contain -> contain.contains("controller"), tc -> tc.setController("templates/controller.java"), tc -> tc.setController(null))
                .addLast(contain -> contain.contains("entity"), tc -> tc.setEntity("templates/entity.java"), tc -> tc.setEntity(null))
                .addLast(contain -> contain.contains("mapper"), tc -> tc.setMapper("templates/mapper.java"), tc -> tc.setMapper(null))
                .addLast(contain -> contain.contains("xml"), tc -> tc.setXml("templates/mapper.xml"), tc -> tc.setXml(null))
                .addLast(contain -> contain.contains("service"), tc -> tc.setService("templates/service.java"), tc -> tc.setService(null))
                .addLast(contain -> contain.contains("impl"), tc -> tc.setServiceImpl("templates/serviceImpl.java"), tc -> tc.setServiceImpl(null));
        //模板配置
        mpg.setTemplate(templateConfig);
        // 策略配置
        StrategyConfig strategy = new StrategyConfig();
        //表名策略
        strategy.setNaming(NamingStrategy.underline_to_camel);
        //字段名策略
        strategy.setColumnNaming(NamingStrategy.underline_to_camel);
        //是否使用Lombok进行简化
        strategy.setEntityLombokModel(true);
        //驼峰定义controller名称和request路径
        strategy.setRestControllerStyle(true);
        strategy.setEntityTableFieldAnnotationEnable(true);
        //实体父类公共字段
        strategy.setSuperEntityColumns(PropertyUtil.getProp("superEntityColumns", String[].class));
        //表名模糊匹配
        strategy.setEnableSqlFilter(!PropertyUtil.getProp("tables").contains(".*"));

        //表名
        strategy.setInclude(PropertyUtil.getProp("tables").split(","));
        // Controller request paths use hyphens: table t_user_info loses its t_ prefix, becomes
        // UserInfo, and is mapped at user-info.
        strategy.setControllerMappingHyphenStyle(true);
        //表前缀名称
        strategy.setTablePrefix(new String[]{PropertyUtil.getProp("tablePrefix")});
        //chainModel
        strategy.setChainModel(true);
        // With the default tables value .*, SQL filtering is off and the generator matches the
        // include entry as a pattern against each table name. A value without .*, such as
        // t_user,t_order, is split on commas and filtered in the table query instead.
        mpg.setStrategy(strategy);
        // 选择 freemarker 引擎需要指定如下加，注意 pom 依赖必须有！
        ExFreemarkerTemplateEngine templateEngine = new ExFreemarkerTemplateEngine();
        mpg.setTemplateEngine(templateEngine);
        // Old files are removed before execute, so this run's fresh output is not deleted, while
        // stale files for dropped tables are gone.
        deleteGenerateFile();
        //执行MP 生成工作
        mpg.execute();
        // Written after execute, so the record holds every file of this run; it uses the same path
        // that deleteGenerateFile reads next time.
        templateEngine.serialization(System.getProperty("user.dir") + "/src/main/resources/serialization.object");
    }

    /**
     * Deletes every path in the last run's record except the first, which is the output root, then
     * removes directories left empty under the module's package folder.
     */
    private static void deleteGenerateFile() {
        //获取序列化文件:用来记录上次生成过的文件, 以便下次生成时删除无用文件
        String file = System.getProperty("user.dir") + "/src/main/resources/serialization.object";
        String output = PropertyUtil.getProp("output");
        List<String> deserialization = ExFreemarkerTemplateEngine.deserialization(file);


        // Uses the raw output setting, not generate's src/main/java fallback; a changed output
        // leaves the old files alone because the first entry no longer matches.
        if (deserialization != null && deserialization.get(0).equals(output)) {
            deserialization.forEach(each->{
                //禁止删除输出根路径
                if (deserialization.get(0).equals(each)){
                    return;
                }
                logger.debug("删除文件:" + each);
                new File(each).delete();
            });

            //清空空文件包

            String sourceDir = output + File.separator + PropertyUtil.getProp("companySuffix")  + File.separator + PropertyUtil.getProp("moduleName") ;
            // Dots become separators, and quoteReplacement keeps a backslash separator literal.
            // Output /out with suffix com and module example.framework gives
            // /out/com/example/framework.
            sourceDir = sourceDir.replaceAll("\\.", Matcher.quoteReplacement(File.separator));
            File dir = new File(
                    sourceDir);
            logger.debug("==========================正在清除空目录...==========================");

            if (dir != null) {
                recursionEmptyDir(dir);
            }
        }
    }

    /**
     * Post-order cleanup: an empty or unlistable directory is deleted at once. Otherwise each
     * subdirectory is cleaned first and the directory is rechecked, so a folder holding only an
     * empty b loses b and then itself, while any folder holding a file stays.
     */
    private static void recursionEmptyDir(File file) {
        if (file.list() == null || file.list().length <= 0) {
            //删除文件夹
            file.delete();
        } else {
            for (File listFile : file.listFiles()) {
                if (listFile.isDirectory()) {
                    recursionEmptyDir(listFile);
                }
            }

            if (file.list().length == 0) {
                //删除文件夹
                file.delete();
            }
        }
    }

}
