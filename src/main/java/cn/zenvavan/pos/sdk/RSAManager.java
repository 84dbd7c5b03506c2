package cn.zenvavan.pos.sdk;

/**
 * Keys must be generated with generateKeyRSA before saveSecretKeys is called. sign returns null on
 * failure, so check before use.
 */
public interface RSAManager {

    /**
     * 请求生成RSA加密所需的公私钥.
     * 
     * @param keysize
     *            RSA加密的长度。
     */
    public byte[] generateKeyRSA(int keysize);

    /**
     * 请求保存公私钥. <br>
     * 注：只有调用了{@link RSAManager#generateKeyRSA(int)}方法后才能调用该方法.
     * 
     * @param modulus
     *            RSA加密方案的公钥，长度一般为1024长度.
     * @param exponent
     *            RSA加密方案的私钥，长度一般为1024长度.
     * @return 执成功返回True,否则返回False. 如果修改了密码请调用该方法保存生成的公私钥.
     */
    public boolean saveSecretKeys(byte[] modulus, byte[] exponent);

    /**
     * 解密数据
     * 
     * @param data
     *            待解密的数据
     * @return byte[] 返回解密后的数据.
     */
    public byte[] decrypt(byte[] data);


    /**
     * 使用BOP生成的私钥签名.
     * @param data 待签名的数据
     * @return 签名失败返回null.签名成功返回byte[].
     */
    public byte[] sign(byte[] data);

    /**
     * 获取RSA的公钥.<br>
     * 注:这里的公钥是存储在手机硬件加密区域的，所以只获取一次.
     * 
     * @return RSA的公钥.
     */
    public byte[] getPublicKey();

}
