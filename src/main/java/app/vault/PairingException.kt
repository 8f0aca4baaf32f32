package app.vault

/** Thrown where the vault component is required but not installed and ready. */
class PairingException(val code: Int) : IllegalStateException("需要安装保险柜系统组件 ($code)")
