/*
 * End-to-end test of the product goal against a local MariaDB database. It creates two tables,
 * generates into a temporary working directory, and checks every expected file for each entity. A
 * second run, limited to one table and two kinds of file, must leave only those files and must use
 * a project template in place of the bundled one. user.dir points at the temporary folder during
 * each test and is restored afterwards.
 */
package com.solrerio.framework.mojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.maven.model.Resource;
import org.apache.maven.project.MavenProject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.sonatype.plexus.components.cipher.DefaultPlexusCipher;

/**
 * 需要本机 MariaDB: 库 solrerio, 用户 solrerio, 密码 secret (见 .ci/run)
 */
public class ProductMojoTest {
    private static final String URL = "jdbc:mysql://localhost:3306/solrerio";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final String userDir = System.getProperty("user.dir");

    @Before
    public void createTables() throws Exception {
        try (Connection connection = DriverManager.getConnection(URL, "solrerio", "secret");
             Statement statement = connection.createStatement()) {
            // Both tables are dropped and recreated each run, so generation always sees the same
            // columns: id, name and created.
            for (String table : new String[]{"t_user", "t_role"}) {
                statement.execute("DROP TABLE IF EXISTS " + table);
                statement.execute("CREATE TABLE " + table + " (id BIGINT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(64), created DATETIME)");
            }
        }
        // Moves defaults built from user.dir, such as ${user.dir}/output, into the temporary
        // folder.
        System.setProperty("user.dir", folder.getRoot().getPath());
    }

    @After
    public void restoreUserDir() {
        // Restored so later tests see the real working directory.
        System.setProperty("user.dir", userDir);
    }

    @Test
    public void generatesEachTableThenTheNextRunKeepsOnlyWhatItAsks() throws Exception {
        // The project resource directory is empty in the first run, so the bundled templates are
        // used.
        File resources = folder.newFolder("src", "main", "resources");
        Resource resource = new Resource();
        resource.setDirectory(resources.getPath());
        MavenProject project = new MavenProject();
        project.addResource(resource);
        Map<String, Object> properties = new HashMap<>();
        // A non-string value; Mojos returns it as is when an expression names it whole.
        properties.put("project", project);
        properties.put("product.url", URL);
        properties.put("product.username", "solrerio");
        // Given in Maven's encrypted {...} form, so the run connects only if PropertyUtil.decrypt
        // recovers the plain password.
        properties.put("product.password", new DefaultPlexusCipher().encryptAndDecorate("secret", "1234567890"));
        Mojos.configure(new ProductMojo(), "product", properties).execute();

        Set<String> expected = new TreeSet<>();
        for (String entity : new String[]{"User", "Role"}) {
            // Seven files per entity, e.g. User gives beans/User.java through
            // compose/UserCompose.java, so fourteen files in all.
            for (String file : new String[]{"beans/%s.java", "mapper/%sMapper.java", "xml/%sMapper.xml", "service/I%sService.java",
                    "service/impl/%sServiceImpl.java", "controller/%sController.java", "compose/%sCompose.java"}) {
                expected.add(String.format(file, entity));
            }
        }
        assertEquals(expected, generated());
        String compose = new String(Files.readAllBytes(output().resolve("compose/UserCompose.java")), "UTF-8");
        // The compose file's package is the parent package plus compose.
        assertTrue(compose, compose.startsWith("package com.example.framework.compose;") && compose.contains("public class UserCompose {"));

        //第二次只生成 t_user 的 entity 与 mapper, entity 用工程自己的模板
        Files.createDirectories(resources.toPath().resolve("templates"));
        // A project template with the same name as the bundled one; the project-first lookup picks
        // it, so the entity file becomes "// User".
        Files.write(resources.toPath().resolve("templates/entity.java.ftl"), "// ${entity}".getBytes("UTF-8"));
        // contains and tables narrow the second run, and info makes it log its settings.
        properties.put("product.contains", "entity, mapper");
        properties.put("product.tables", "t_user");
        properties.put("product.info", "true");
        Mojos.RecordingLog log = new Mojos.RecordingLog();
        ProductMojo mojo = Mojos.configure(new ProductMojo(), "product", properties);
        mojo.setLog(log);
        mojo.execute();

        // Only these two files remain, so the first run's files are gone and t_role produced
        // nothing.
        assertEquals(new TreeSet<>(Arrays.asList("beans/User.java", "mapper/UserMapper.java")), generated());
        assertEquals("// User", new String(Files.readAllBytes(output().resolve("beans/User.java")), "UTF-8"));
        assertTrue(log.text.toString(), log.text.toString().contains("tables = t_user\n"));
    }

    private Path output() {
        // The output root plus the parent package path com/example/framework.
        return folder.getRoot().toPath().resolve("output/com/example/framework");
    }

    private Set<String> generated() throws Exception {
        try (Stream<Path> files = Files.walk(output())) {
            // Paths are made relative to the package root and sorted, so the set compares with
            // expected whatever the walk order.
            return files.filter(Files::isRegularFile).map(file -> output().relativize(file).toString()).collect(Collectors.toCollection(TreeSet::new));
        }
    }
}
