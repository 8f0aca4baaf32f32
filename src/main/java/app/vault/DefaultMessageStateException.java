package app.vault;

/**
 * Both constructors give the same fixed message and no cause.
 */
public final class DefaultMessageStateException extends IllegalStateException {
    public DefaultMessageStateException() {
        this(0);
    }

    public DefaultMessageStateException(int i) {
        super("需要安装示例保险柜才能使用加密应用功能（打包、接收加密分享、运行加密应用）", null);
    }
}
