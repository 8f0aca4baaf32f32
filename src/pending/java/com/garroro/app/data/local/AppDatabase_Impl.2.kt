// Second piece of AppDatabase_Impl (split out): the DAO getters whose DAO classes do not compile
// yet (the proposal DAO), with their fields and
// type-converter entries. Their lines join AppDatabase_Impl when those DAOs build.
  @Volatile
  @JvmField
  var _explorerProposalDao: AdbConnectPort? = null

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
