package ${cfg.composeImport};

/**
 * <p>
 * ${table.comment!} 组合类
 * </p>
 *
 * @author ${author}
 * @since ${date}
 */
public class ${entity}Compose {

}
