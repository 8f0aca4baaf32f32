package app.data.dao;

import java.util.ArrayList;

import app.database.entity.RiskEventEntity;
import app.share.RiskFlushContinuation;

public interface ScriptDao {
    Object findScriptsByCount(int limit, RiskFlushContinuation continuation);

    Object findScriptsByIds(ArrayList ids, RiskFlushContinuation continuation);

    Object insertScript(RiskEventEntity script, K7.c_2 continuation);

    Object findScriptById(long id, RiskFlushContinuation continuation);
}
