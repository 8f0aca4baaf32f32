// Second piece of AppDatabase_Impl (split out): the DAO getters whose DAO classes do not compile
// yet (the user_actions DAO, the explore DAOs and the proposal DAO), with their fields and
// type-converter entries. Their lines join AppDatabase_Impl when those DAOs build.
  @Volatile
  @JvmField
  var _licenseDao: DaoFactory? = null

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
