// Second piece of AppDatabase_Impl (split out): the DAO getters whose DAO classes do not compile
// yet (the user_actions DAO, the explore DAOs and the proposal DAO), with their fields and
// type-converter entries. Their lines join AppDatabase_Impl when those DAOs build.
  @Volatile
  @JvmField
  var _licenseDao: DaoFactory? = null

  @Volatile
  @JvmField
  var _explorerNoteDao: ExplorerDao_Impl? = null

  @Volatile
  @JvmField
  var _explorerProposalDao: AdbConnectPort? = null

  /**
   * Same once-only pattern; the cached instance is a DaoFactory.
   */
  public override fun explorerDao(): ExplorerDao {
    if (_licenseDao != null) return _licenseDao!!
    synchronized(this) {
      if (_licenseDao == null) {
        _licenseDao = DaoFactory(this)
      }
      return _licenseDao!!
    }
  }

  /**
   * This getter returns the com.garroro.app.data.explore ExplorerDao, which is a different type
   * from the dao.ExplorerDao returned by explorerDao. The cached instance is an ExplorerDao_Impl.
   */
  public override fun explorerScreenDao(): com.garroro.app.data.explore.ExplorerDao {
    if (_explorerNoteDao != null) return _explorerNoteDao!!
    synchronized(this) {
      if (_explorerNoteDao == null) {
        _explorerNoteDao = ExplorerDao_Impl(this)
      }
      return _explorerNoteDao!!
    }
  }

  /**
   * Same once-only pattern; the cached instance is an AdbConnectPort.
   */
  public override fun explorerProposalDao(): RiskEventDao {
    if (_explorerProposalDao != null) return _explorerProposalDao!!
    synchronized(this) {
      if (_explorerProposalDao == null) {
        _explorerProposalDao = AdbConnectPort(this)
      }
      return _explorerProposalDao!!
    }
  }


  _typeConvertersMap.put(RiskEventDao::class.java, emptyList())
  _typeConvertersMap.put(ExplorerDao::class.java, emptyList())
  _typeConvertersMap.put(com.garroro.app.data.explore.ExplorerDao::class.java, emptyList())
