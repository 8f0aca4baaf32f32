package app.data.dao

/**
 * The user_actions DAO of the app database (AppDatabase.explorerDao(), built by [DaoFactory]):
 * recorded user actions and their action sequences.
 */
interface ExplorerDao
