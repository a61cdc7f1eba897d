/*
 * Freemarker engine for the MyBatis-Plus generator that loads templates through a class loader
 * rooted at the Maven project's first resource directory and writes each output file as UTF-8.
 * Every path written by writer is appended to saveObject, whose first entry is the output root set
 * at construction. serialization stores that list with Java serialization, and the static
 * deserialization reads it back or returns null on any failure.
 */
package com.solrerio.framework.mybatisplusgen;

import com.baomidou.mybatisplus.generator.config.ConstVal;
import com.baomidou.mybatisplus.generator.config.builder.ConfigBuilder;
import com.baomidou.mybatisplus.generator.engine.FreemarkerTemplateEngine;

import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.maven.project.MavenProject;
import org.junit.Test;

public class ExFreemarkerTemplateEngine extends FreemarkerTemplateEngine {
    private Configuration configuration;

    /**
     * saveObject is declared further down, but field initializers run before this body, so the
     * list already exists here.
     */
    public ExFreemarkerTemplateEngine() {
        //第一个元素保存根目录
        saveObject.add(PropertyUtil.getProp("output"));
    }   

    @Override
    public ExFreemarkerTemplateEngine init(ConfigBuilder configBuilder) {
        super.init(configBuilder);
        configuration = new Configuration(Configuration.DEFAULT_INCOMPATIBLE_IMPROVEMENTS);
        configuration.setDefaultEncoding(ConstVal.UTF8);

        MavenProject project = PropertyUtil.getProp("project", MavenProject.class);
        // Needs a project property holding a MavenProject with at least one resource directory,
        // since get(0) fails otherwise; template paths are resolved from that directory's root.
        configuration.setClassLoaderForTemplateLoading(new MpResourceClassLoader(Paths.get(project.getResources().get(0).getDirectory())), "/");
        return this;
    }

    private List saveObject = new ArrayList();
    @Override
    public void writer(Map<String, Object> objectMap, String templatePath, String outputFile) throws Exception {

        Template template = configuration.getTemplate(templatePath);

        try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
            template.process(objectMap, new OutputStreamWriter(fileOutputStream, ConstVal.UTF8));
        }
        logger.debug("模板:" + templatePath + ";  文件:" + outputFile);
        // Recorded only after the template was processed without an exception.
        saveObject.add(outputFile);
    }
    public void serialization(String file)  {
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file))) {
            oos.writeObject(saveObject);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    public static List deserialization(String file)  {
        try (ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(file))) {
           // A stored object that isn't an ArrayList throws ClassCastException, which the catch
           // turns into a null result.
           return ArrayList.class.cast(objectInputStream.readObject());
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Test
    public void test(){
        //获取序列化文件:用来记录上次生成过的文件, 以便下次生成时删除无用文件
        String file = System.getProperty("user.dir") + "/src/main/resources/serialization.object";
        List deserialization = deserialization(file);
        System.out.println(deserialization);
    }
}
