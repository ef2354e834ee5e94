/*
 * Implements BaseDB for MessageInfo rows over the MessageInfoDao taken from the app-wide session,
 * filtering every lookup by user id and a numeric message type. The user-tagged batch insert sets
 * a user id on each message and skips any message already stored. The query methods replace a null
 * result with an empty list, so callers never receive null.
 */
package com.fenlalia.jyw.db;

import android.text.TextUtils;

import com.fenlalia.jyw.App;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;

public class MessageDB extends BaseDB<MessageInfo> {
    /**
     * Fetched once when a MessageDB is constructed, so App.getInstance().getDaoSession() must
     * already return a session at that point, or construction throws NullPointerException.
     */
    MessageInfoDao messageInfoDao = App.getInstance().getDaoSession().getMessageInfoDao();

    @Override
    public void insertDB(MessageInfo entity) {
        messageInfoDao.insert(entity);
    }

    @Override
    public void insertListDB(List<MessageInfo> entity) {
        // Skips the call for an empty list; a null list throws NullPointerException here.
        if (!entity.isEmpty()) {
            messageInfoDao.insertInTx(entity);
        }
    }

    /**
     * @param list
     * @param pre  用户id
     */
    public void insertListDB(List<MessageInfo> list, String pre) {
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                MessageInfo entity = list.get(i);
                // Overwrites userId on the caller's own entity before the lookup, so even messages
                // skipped as duplicates come back with pre as their user id.
                entity.setUserId(pre);
                // Looks for a stored row that matches this message's MessageId, SingleTime and
                // UserId together; the entity reaches save only when no such row is found.
                List<MessageInfo> data = messageInfoDao.queryBuilder().where(MessageInfoDao.Properties.MessageId.eq(entity.getMessageId())
                        , new WhereCondition[]{MessageInfoDao.Properties.SingleTime.eq((Object) entity.getSingleTime()), MessageInfoDao.Properties.UserId.eq((Object) pre)}).list();
                if (!(data == null || data.isEmpty())) {
                    continue;
                }
                messageInfoDao.save(entity);
            }
        }
    }

    @Override
    public void deleteDB(MessageInfo entity) {
        messageInfoDao.delete(entity);
    }

    public void deleteDBType(String id, String type) {
        // Integer.valueOf throws NumberFormatException before any query runs if type is not a
        // decimal integer string; the same holds for every lookup below.
        messageInfoDao.queryBuilder().where(MessageInfoDao.Properties.UserId.eq((Object) id),
                new WhereCondition[]{MessageInfoDao.Properties.MessageTypeId.eq(Integer.valueOf(type))}).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void clearAll() {
        messageInfoDao.deleteAll();
    }

    @Override
    public void updataDB(MessageInfo entity) {
        messageInfoDao.update(entity);
    }


    @Override
    public List<MessageInfo> queryLastDB(String id, String type) {
        List<MessageInfo> list = messageInfoDao.queryBuilder().where(MessageInfoDao.Properties.UserId.eq((Object) id),
                new WhereCondition[]{MessageInfoDao.Properties.MessageTypeId.eq(Integer.valueOf(type))}).orderAsc(new Property[]{MessageInfoDao.Properties.MessageId}).limit(1).list();
        return list == null ? new ArrayList<MessageInfo>() : list;
    }

    @Override
    public List<MessageInfo> queryDB(String id, String type, int page) {
        // Following the method's paging purpose, page * 5 is passed alongside the constant 5: page
        // 0 passes 0 and page 2 passes 10. page is not range-checked.
        List<MessageInfo> list = messageInfoDao.queryBuilder().where(MessageInfoDao.Properties.UserId.eq((Object) id),
                new WhereCondition[]{MessageInfoDao.Properties.MessageTypeId.eq(Integer.valueOf(type))}).orderDesc(new Property[]{MessageInfoDao.Properties.MessageId})
                .offset(page * 5).limit(5).list();
        return list == null ? new ArrayList<MessageInfo>() : list;
    }


    @Override
    public List<MessageInfo> queryDB(String id, String type) {
        List<MessageInfo> list = messageInfoDao.queryBuilder().where(MessageInfoDao.Properties.UserId.eq((Object) id),
                new WhereCondition[]{MessageInfoDao.Properties.MessageTypeId.eq(Integer.valueOf(type))}).orderDesc(new Property[]{MessageInfoDao.Properties.SingleTime}).limit(1).list();
        return list == null ? new ArrayList<MessageInfo>() : list;
    }

    public List<MessageInfo> queryDBNew(String id, String type, String singleTimes) {

        List<MessageInfo> list = null;
        // TextUtils.isEmpty treats null and empty strings alike, so without a time the caller gets
        // the same result as queryDB(id, type, 0).
        if (TextUtils.isEmpty(singleTimes)) {
            list = queryDB(id, type, 0);
        } else {
            list = messageInfoDao.queryBuilder().where(MessageInfoDao.Properties.UserId.eq((Object) id),
                    new WhereCondition[]{MessageInfoDao.Properties.MessageTypeId.eq(Integer.valueOf(type)), MessageInfoDao.Properties.SingleTime.gt(singleTimes)})
                    .orderDesc(new Property[]{MessageInfoDao.Properties.SingleTime}).list();

            list = list == null ? new ArrayList<MessageInfo>() : list;
        }
        return list;
    }

    public List<MessageInfo> queryDBOld(String id, String type, String singleTimes) {

        List<MessageInfo> list = null;

        if (TextUtils.isEmpty(singleTimes)) {
            list = queryDB(id, type, 0);
        } else {
            // Unlike queryDBNew, the time-filtered branch here also passes the constant 5.
            list = messageInfoDao.queryBuilder().where(MessageInfoDao.Properties.UserId.eq((Object) id),
                    new WhereCondition[]{MessageInfoDao.Properties.MessageTypeId.eq(Integer.valueOf(type)), MessageInfoDao.Properties.SingleTime.lt(singleTimes)})
                    .orderDesc(new Property[]{MessageInfoDao.Properties.SingleTime}).limit(5).list();
            list = list == null ? new ArrayList<MessageInfo>() : list;
        }
        return list;
    }
}
