/*
 * Declares two suspending lookups, one for all scripts and one by numeric id, each taking its own
 * continuation type.
 */
package app.data.dao;

import app.license.GetAllScriptsContinuation;
import app.license.ScriptByIdLoader;

public abstract interface ScriptDao {
  public abstract Object getAllScripts(GetAllScriptsContinuation $completion);

  public abstract Object getScriptById(long arg0,
      ScriptByIdLoader $completion);
}
