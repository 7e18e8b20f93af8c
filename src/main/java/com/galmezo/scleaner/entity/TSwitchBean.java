/*
 * Models a switch response whose one value, zongkaiguan, sits three levels deep under
 * data.switchs.model14. Any absent level leaves that object null, so a reader must check each
 * level in turn. The value itself is kept as a String.
 */
package com.galmezo.scleaner.entity;

import androidx.annotation.Keep;

@Keep
public class TSwitchBean {

    public String status;
    public String txt;
    public DataBean data;

    public String getStatus() {
        return status;
    }

    public String getTxt() {
        return txt;
    }

    public DataBean getData() {
        return data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Keep
    public static class DataBean {

        public SwitchsBean switchs;

        public SwitchsBean getSwitchs() {
            return switchs;
        }

        public void setSwitchs(SwitchsBean switchs) {
            this.switchs = switchs;
        }

        @Keep
        public static class SwitchsBean {

            public Model14Bean model14;

            public Model14Bean getModel14() {
                return model14;
            }

            public void setModel14(Model14Bean model14) {
                this.model14 = model14;
            }

            public static class Model14Bean {

                public String zongkaiguan;

                public String getZongkaiguan() {
                    return zongkaiguan;
                }

                public void setZongkaiguan(String zongkaiguan) {
                    this.zongkaiguan = zongkaiguan;
                }
            }
        }
    }
}
