/*
 * Serializable data model for a nested configuration: a status string plus a DataBean holding
 * activity entries, withdraw entries and a bean of switch models. Each level exposes public fields
 * alongside getters and setters that store and return references without copying or validating, so
 * nulls stay null and lists are shared with callers. Every class is marked @Keep, so code
 * shrinking leaves their names and members intact for reflective mapping. Most values are Strings
 * that callers must parse; only last_num (int) and hc (boolean) are primitives.
 */
package com.android.uic.config.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so the runtime derives one from
 * each class shape and any field change makes previously serialized instances unreadable.
 */
@Keep
public class NomalConfig implements Serializable {

    /**
     * Null until assigned, so callers walking down to the lists or switches must check each level.
     */
    public DataBean data;
    /**
     * Kept as raw text; nothing here compares it or derives validity from it.
     */
    public String status;

    /**
     * Returns the stored DataBean itself, so changes made through it alter this object.
     */
    public DataBean getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Replaces the reference with no check; passing null clears the whole payload.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A static nested type, so it serializes without an enclosing NomalConfig instance and can be
     * built on its own.
     */
    @Keep
    public static class DataBean implements Serializable {
        /**
         * Any of the three fields may be null or empty, and nothing here turns a null list into an
         * empty one or the reverse.
         */
        public List<ActivityBean> activity;
        /**
         * A single object, unlike the activity and withdraw lists beside it.
         */
        public SwitchsBean switchs;
        public List<WithdrawBean> withdraw;

        /**
         * Hands out the live list; adding or removing entries through it changes this bean.
         */
        public List<ActivityBean> getActivity() {
            return activity;
        }

        public SwitchsBean getSwitchs() {
            return switchs;
        }

        public List<WithdrawBean> getWithdraw() {
            return withdraw;
        }

        /**
         * Stores the caller's list directly; serialization succeeds only if the list
         * implementation and each element are serializable.
         */
        public void setActivity(List<ActivityBean> activity) {
            this.activity = activity;
        }

        public void setSwitchs(SwitchsBean switchs) {
            this.switchs = switchs;
        }

        public void setWithdraw(List<WithdrawBean> withdraw) {
            this.withdraw = withdraw;
        }

        /**
         * One entry of the activity list, with three String fields beside its detail list.
         */
        @Keep
        public static class ActivityBean implements Serializable {
            /**
             * Resolves to the DetailBean declared inside ActivityBean, not the one in
             * WithdrawBean.
             */
            public List<DetailBean> detail;
            public String diy_id;
            /**
             * A String like the rest, so any flag or number reading needs parsing by the caller;
             * null if never set.
             */
            public String is_loop;
            public String name;

            public List<DetailBean> getDetail() {
                return detail;
            }

            public String getDiy_id() {
                return diy_id;
            }

            public String getIs_loop() {
                return is_loop;
            }

            public String getName() {
                return name;
            }

            public void setDetail(List<DetailBean> detail) {
                this.detail = detail;
            }

            public void setDiy_id(String diy_id) {
                this.diy_id = diy_id;
            }

            public void setIs_loop(String is_loop) {
                this.is_loop = is_loop;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Shares its simple name with WithdrawBean.DetailBean, so code that has both in scope
             * must qualify it as ActivityBean.DetailBean.
             */
            @Keep
            public static class DetailBean implements Serializable {
                public String condition;
                /**
                 * num and sorts are text; comparing "10" with "9" as Strings puts "10" first, so
                 * parse them before any numeric comparison.
                 */
                public String num;
                public String sorts;
                public String type;

                public String getCondition() {
                    return condition;
                }

                public String getNum() {
                    return num;
                }

                public String getSorts() {
                    return sorts;
                }

                public String getType() {
                    return type;
                }

                /**
                 * Setters overwrite without trimming or format checks, so any text, null included,
                 * is stored as given.
                 */
                public void setCondition(String condition) {
                    this.condition = condition;
                }

                public void setNum(String num) {
                    this.num = num;
                }

                public void setSorts(String sorts) {
                    this.sorts = sorts;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }

        /**
         * One entry of the withdraw list; unlike ActivityBean it has a type field and no name or
         * is_loop.
         */
        @Keep
        public static class WithdrawBean implements Serializable {
            /**
             * Inside WithdrawBean this name binds to WithdrawBean.DetailBean, so entries of the
             * two detail lists are different types and cannot be mixed.
             */
            public List<DetailBean> detail;
            public String diy_id;
            public String type;

            public List<DetailBean> getDetail() {
                return detail;
            }

            public String getDiy_id() {
                return diy_id;
            }

            public String getType() {
                return type;
            }

            public void setDetail(List<DetailBean> detail) {
                this.detail = detail;
            }

            public void setDiy_id(String diy_id) {
                this.diy_id = diy_id;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Ten fields, nine of them Strings and one int.
             */
            @Keep
            public static class DetailBean implements Serializable {
                /**
                 * The three condition fields are separate Strings rather than a list; adding
                 * another means a new field, getter and setter.
                 */
                public String condition1;
                public String condition2;
                public String condition3;
                public String id;
                /**
                 * A primitive int, so it is 0 when never set, and an absent value cannot be told
                 * apart from a real zero.
                 */
                public int last_num;
                public String name;
                public String num;
                public String sorts;
                /**
                 * stock is text while last_num is an int; combining them needs Integer.parseInt or
                 * similar, which throws on null or non-numeric text.
                 */
                public String stock;
                public String type;

                public String getCondition1() {
                    return condition1;
                }

                public String getCondition2() {
                    return condition2;
                }

                public String getCondition3() {
                    return condition3;
                }

                public String getId() {
                    return id;
                }

                /**
                 * Never null; returns 0 for an unset value.
                 */
                public int getLast_num() {
                    return last_num;
                }

                public String getName() {
                    return name;
                }

                public String getNum() {
                    return num;
                }

                public String getSorts() {
                    return sorts;
                }

                public String getStock() {
                    return stock;
                }

                public String getType() {
                    return type;
                }

                public void setCondition1(String condition1) {
                    this.condition1 = condition1;
                }

                public void setCondition2(String condition2) {
                    this.condition2 = condition2;
                }

                public void setCondition3(String condition3) {
                    this.condition3 = condition3;
                }

                public void setId(String id) {
                    this.id = id;
                }

                /**
                 * Accepts any int, negatives included; no range is enforced.
                 */
                public void setLast_num(int last_num) {
                    this.last_num = last_num;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setNum(String num) {
                    this.num = num;
                }

                public void setSorts(String sorts) {
                    this.sorts = sorts;
                }

                public void setStock(String stock) {
                    this.stock = stock;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }

        /**
         * Holds twelve fields, each of a different nested bean type; any of them may be null.
         */
        @Keep
        public static class SwitchsBean implements Serializable {
            public Model1Bean model1;
            public Model11Bean model11;
            public Model13Bean model13;
            public Model14Bean model14;
            public Model16Bean model16;
            public Model2Bean model2;
            public Model3Bean model3;
            public Model4Bean model4;
            public Model5Bean model5;
            public Model6Bean model6;
            public Model7Bean model7;
            public Model8Bean model8;

            /**
             * Getters return the stored model without creating a default, so a missing model
             * yields null.
             */
            public Model1Bean getModel1() {
                return model1;
            }

            public Model11Bean getModel11() {
                return model11;
            }

            public Model13Bean getModel13() {
                return model13;
            }

            public Model14Bean getModel14() {
                return model14;
            }

            public Model16Bean getModel16() {
                return model16;
            }

            public Model2Bean getModel2() {
                return model2;
            }

            public Model3Bean getModel3() {
                return model3;
            }

            public Model4Bean getModel4() {
                return model4;
            }

            public Model5Bean getModel5() {
                return model5;
            }

            public Model6Bean getModel6() {
                return model6;
            }

            public Model7Bean getModel7() {
                return model7;
            }

            public Model8Bean getModel8() {
                return model8;
            }

            /**
             * Each setter replaces one model reference and leaves the others untouched.
             */
            public void setModel1(Model1Bean model1) {
                this.model1 = model1;
            }

            public void setModel11(Model11Bean model11) {
                this.model11 = model11;
            }

            public void setModel13(Model13Bean model13) {
                this.model13 = model13;
            }

            public void setModel14(Model14Bean model14) {
                this.model14 = model14;
            }

            public void setModel2(Model2Bean model2) {
                this.model2 = model2;
            }

            public void setModel3(Model3Bean model3) {
                this.model3 = model3;
            }

            public void setModel4(Model4Bean model4) {
                this.model4 = model4;
            }

            public void setModel5(Model5Bean model5) {
                this.model5 = model5;
            }

            public void setModel6(Model6Bean model6) {
                this.model6 = model6;
            }

            public void setModel7(Model7Bean model7) {
                this.model7 = model7;
            }

            public void setModel8(Model8Bean model8) {
                this.model8 = model8;
            }

            /**
             * Two String fields; kaiqishiji also appears in Model11Bean and Model13Bean, but each
             * copy is independent.
             */
            @Keep
            public static class Model2Bean implements Serializable {
                public String kaiqishiji;
                public String zhanshifanwei;

                public String getKaiqishiji() {
                    return kaiqishiji;
                }

                public String getZhanshifanwei() {
                    return zhanshifanwei;
                }

                public void setKaiqishiji(String kaiqishiji) {
                    this.kaiqishiji = kaiqishiji;
                }

                public void setZhanshifanwei(String zhanshifanwei) {
                    this.zhanshifanwei = zhanshifanwei;
                }

            }

            /**
             * Same single-field shape as Model1Bean and Model4Bean, yet a distinct type, so an
             * instance of one cannot be stored in another's field.
             */
            @Keep
            public static class Model3Bean implements Serializable {
                public String zhanshifanwei;

                public String getZhanshifanwei() {
                    return zhanshifanwei;
                }

                public void setZhanshifanwei(String zhanshifanwei) {
                    this.zhanshifanwei = zhanshifanwei;
                }
            }

            @Keep
            public static class Model4Bean implements Serializable {
                public String zhanshifanwei;

                public String getZhanshifanwei() {
                    return zhanshifanwei;
                }

                public void setZhanshifanwei(String zhanshifanwei) {
                    this.zhanshifanwei = zhanshifanwei;
                }
            }

            /**
             * Has the same fields as Model6Bean; moving values between the two means copying them
             * field by field.
             */
            @Keep
            public static class Model5Bean implements Serializable {
                public String guanbikongzhianniu;
                public String zhanshishiji;

                public String getGuanbikongzhianniu() {
                    return guanbikongzhianniu;
                }

                public String getZhanshishiji() {
                    return zhanshishiji;
                }

                public void setGuanbikongzhianniu(String guanbikongzhianniu) {
                    this.guanbikongzhianniu = guanbikongzhianniu;
                }

                public void setZhanshishiji(String zhanshishiji) {
                    this.zhanshishiji = zhanshishiji;
                }
            }

            /**
             * Repeats Model5Bean's two fields as a separate type.
             */
            @Keep
            public static class Model6Bean implements Serializable {
                public String guanbikongzhianniu;
                public String zhanshishiji;

                public String getGuanbikongzhianniu() {
                    return guanbikongzhianniu;
                }

                public String getZhanshishiji() {
                    return zhanshishiji;
                }

                public void setGuanbikongzhianniu(String guanbikongzhianniu) {
                    this.guanbikongzhianniu = guanbikongzhianniu;
                }

                public void setZhanshishiji(String zhanshishiji) {
                    this.zhanshishiji = zhanshishiji;
                }
            }

            /**
             * Pairs shuzhikongzhi with the zhanshishiji field that Model5Bean, Model6Bean and
             * Model8Bean also carry.
             */
            @Keep
            public static class Model7Bean implements Serializable {
                public String shuzhikongzhi;
                public String zhanshishiji;

                public String getShuzhikongzhi() {
                    return shuzhikongzhi;
                }

                public String getZhanshishiji() {
                    return zhanshishiji;
                }

                public void setShuzhikongzhi(String shuzhikongzhi) {
                    this.shuzhikongzhi = shuzhikongzhi;
                }

                public void setZhanshishiji(String zhanshishiji) {
                    this.zhanshishiji = zhanshishiji;
                }
            }

            /**
             * Both fields are nullable Strings with no default.
             */
            @Keep
            public static class Model8Bean implements Serializable {
                public String zhanshifanwei;
                public String zhanshishiji;

                public String getZhanshifanwei() {
                    return zhanshifanwei;
                }

                public String getZhanshishiji() {
                    return zhanshishiji;
                }

                public void setZhanshifanwei(String zhanshifanwei) {
                    this.zhanshifanwei = zhanshifanwei;
                }

                public void setZhanshishiji(String zhanshishiji) {
                    this.zhanshishiji = zhanshishiji;
                }
            }

            /**
             * Declared after Model8Bean but held in the first SwitchsBean field; declaration order
             * has no effect on access.
             */
            @Keep
            public static class Model1Bean implements Serializable {
                public String zhanshifanwei;

                public String getZhanshifanwei() {
                    return zhanshifanwei;
                }

                public void setZhanshifanwei(String zhanshifanwei) {
                    this.zhanshifanwei = zhanshifanwei;
                }
            }

            /**
             * Five String fields; Model13Bean shares four of them and has zhanshiluoji and
             * zhanshineirong2 where this class has zhanshineirong.
             */
            @Keep
            public static class Model11Bean implements Serializable {
                public String kaiqishiji;
                /**
                 * Stored as text, so a numeric reading needs parsing, which fails on null or
                 * non-digit input.
                 */
                public String meirizhanshishangxian;
                public String zhanshifanwei;
                public String zhanshijiange;
                public String zhanshineirong;

                public String getKaiqishiji() {
                    return kaiqishiji;
                }

                public String getMeirizhanshishangxian() {
                    return meirizhanshishangxian;
                }

                public String getZhanshifanwei() {
                    return zhanshifanwei;
                }

                public String getZhanshijiange() {
                    return zhanshijiange;
                }

                public String getZhanshineirong() {
                    return zhanshineirong;
                }

                public void setKaiqishiji(String kaiqishiji) {
                    this.kaiqishiji = kaiqishiji;
                }

                public void setMeirizhanshishangxian(String meirizhanshishangxian) {
                    this.meirizhanshishangxian = meirizhanshishangxian;
                }

                public void setZhanshifanwei(String zhanshifanwei) {
                    this.zhanshifanwei = zhanshifanwei;
                }

                public void setZhanshijiange(String zhanshijiange) {
                    this.zhanshijiange = zhanshijiange;
                }

                public void setZhanshineirong(String zhanshineirong) {
                    this.zhanshineirong = zhanshineirong;
                }
            }

            /**
             * Six String fields; zhanshineirong2 is its own field, not an alias of Model11Bean's
             * zhanshineirong.
             */
            @Keep
            public static class Model13Bean implements Serializable {
                public String kaiqishiji;
                public String meirizhanshishangxian;
                public String zhanshifanwei;
                public String zhanshijiange;
                public String zhanshiluoji;
                public String zhanshineirong2;

                public String getKaiqishiji() {
                    return kaiqishiji;
                }

                public String getMeirizhanshishangxian() {
                    return meirizhanshishangxian;
                }

                public String getZhanshifanwei() {
                    return zhanshifanwei;
                }

                public String getZhanshijiange() {
                    return zhanshijiange;
                }

                public String getZhanshiluoji() {
                    return zhanshiluoji;
                }

                public String getZhanshineirong2() {
                    return zhanshineirong2;
                }

                public void setKaiqishiji(String kaiqishiji) {
                    this.kaiqishiji = kaiqishiji;
                }

                public void setMeirizhanshishangxian(String meirizhanshishangxian) {
                    this.meirizhanshishangxian = meirizhanshishangxian;
                }

                public void setZhanshifanwei(String zhanshifanwei) {
                    this.zhanshifanwei = zhanshifanwei;
                }

                public void setZhanshijiange(String zhanshijiange) {
                    this.zhanshijiange = zhanshijiange;
                }

                public void setZhanshiluoji(String zhanshiluoji) {
                    this.zhanshiluoji = zhanshiluoji;
                }

                public void setZhanshineirong2(String zhanshineirong2) {
                    this.zhanshineirong2 = zhanshineirong2;
                }
            }

            /**
             * One String field; null and any text reach callers exactly as stored.
             */
            @Keep
            public static class Model14Bean implements Serializable {
                public String zongkaiguan;

                public String getZongkaiguan() {
                    return zongkaiguan;
                }

                public void setZongkaiguan(String zongkaiguan) {
                    this.zongkaiguan = zongkaiguan;
                }
            }

            /**
             * The only switch model with a primitive: htime, sday and zhanshifanwei are Strings
             * while hc is a boolean.
             */
            @Keep
            public static class Model16Bean implements Serializable {
                public String htime;
                public String sday;
                public String zhanshifanwei;
                /**
                 * Defaults to false when never set, so an absent value and an explicit false look
                 * the same.
                 */
                public boolean hc;

                public String getHtime() {
                    return htime;
                }

                public String getSday() {
                    return sday;
                }

                public String getZhanshifanwei() {
                    return zhanshifanwei;
                }

                /**
                 * Uses the "is" prefix of the JavaBeans boolean convention, so the bean property
                 * name is hc.
                 */
                public boolean isHc() {
                    return hc;
                }

                public void setHc(boolean hc) {
                    this.hc = hc;
                }

                public void setHtime(String htime) {
                    this.htime = htime;
                }

                public void setSday(String sday) {
                    this.sday = sday;
                }

                public void setZhanshifanwei(String zhanshifanwei) {
                    this.zhanshifanwei = zhanshifanwei;
                }
            }
        }
    }
}
