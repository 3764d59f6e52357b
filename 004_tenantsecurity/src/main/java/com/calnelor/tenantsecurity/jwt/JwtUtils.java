/*
 * Builds and checks HMAC-SHA256 signed JWTs that carry a fixed issuer. generateToken packs the
 * caller type, a fresh login id, the user id, user info and an optional previous token into string
 * claims. It hands them to getToken, which adds the issuer and expiry and signs. verifyToken uses
 * the shared verifier and returns the claims as strings, rethrowing expiry and returning null on
 * any other failure.
 */
package com.calnelor.tenantsecurity.jwt;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTCreator;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTDecodeException;
import com.auth0.jwt.exceptions.TokenExpiredException;
import com.auth0.jwt.interfaces.Claim;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.calnelor.tenantsecurity.utils.UUIDUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JWT的操作工具类
 */
public class JwtUtils {

    private static final Logger logger = LoggerFactory.getLogger(JwtUtils.class);

    // 设置token密钥
    private static String secret = "<jwt-secret>";

    // token 生成者
    private static String ISSUER = "calnelor";

    /**
     * 10 × 60 × 60 × 1000 = 36,000,000 ms, which is 10 hours and still fits in an int.
     */
    public static final int PERIOD = 10 * 60 * 60 * 1000;  //10小时

    //加密算法
    private static final Algorithm ALGORITHM = Algorithm.HMAC256(secret);

    //创建验证器
    private static final JWTVerifier JWT_VERIFIER = JWT.require(ALGORITHM).withClaim("iss",ISSUER).build();


    /**
     * 生成JWT的token
     * @param claims 设置的属性
     * @return token, 生成失败返回null
     */
    public static String getToken(Map<String,String> claims){
        Calendar calendar = Calendar.getInstance();
        // Expiry is now plus PERIOD, so a token made at 08:00 expires at 18:00 the same day.
        calendar.add(Calendar.MILLISECOND,PERIOD);//设置过期时间间隔 10小时
        return getToken(claims,calendar.getTime());
    }

    /**
     * 生成JWT的token
     * @param claims 设置的属性
     * @param expireDate 过期时间
     * @return token, 生成失败返回null
     */
    public static String getToken(Map<String,String> claims, Date expireDate) {
        try {
            //创建JWTCreator.Builder
            JWTCreator.Builder builder = JWT.create();

            builder.withIssuer(ISSUER);
            builder.withExpiresAt(expireDate);
            builder.withClaim("iss",ISSUER);
            //payload 设置自定义的属性
            claims.forEach(builder::withClaim);

            return builder.sign(ALGORITHM);
        } catch (Exception e) {
            // Any failure while building or signing is logged and turned into null, so callers
            // must null-check the result.
            logger.error("生成token异常", e);
            return null;
        }
    }

    /**
     * 生成jwt的token的便捷方法,无刷新token
     * @param userType  TokenKeys类型
     * @param userId     userId
     * @param userinfo   用户自定义信息
     * @return token
     */
    public static String generateToken(String userType,Long userId,String userinfo){
        // Passing null here means the oldToken claim is left out below.
        return generateToken(userType,userId,userinfo,null);
    }
    /**
     * 生成jwt的token的便捷方法,有刷新token
     * @param userType  TokenKeys类型
     * @param userId     userId
     * @param userinfo   用户自定义信息
     * @param oldToken   老token
     * @return token
     */
    public static String generateToken(String userType,Long userId,String userinfo,String oldToken){
        // A new random id is made on each call, so two tokens for the same user always differ.
        String loginId = UUIDUtils.randomUUID();
        Map<String,String> claims = new HashMap<>();
        claims.put("type",userType);//保存登录类型
        claims.put("loginid",loginId);
        // String.valueOf on a null Long gives the text "null" rather than a missing claim.
        claims.put("userid",String.valueOf(userId));
        claims.put("userinfo",userinfo);
        // A previous token is stored only if it is non-null and non-empty, so a refreshed token
        // can refer back to the one it replaces.
        if(StringUtils.isNotEmpty(oldToken)){
            claims.put("oldToken",oldToken);
        }
        // The expiry is also copied as millisecond text. It reads the clock separately from the
        // exp claim set in getToken, so the two values can differ by a few milliseconds.
        long expireTime = System.currentTimeMillis()+PERIOD;
        claims.put("expireTime",String.valueOf(expireTime));
        return getToken(claims);
    }

    /**
     * 验证jwt的token是否有效，token过期会抛出异常TokenExpiredException
     * @param token 待验证的token
     * @return 返回token中的payload, 验证token失败返回null
     */
    public static Map<String,String> verifyToken(String token) throws TokenExpiredException {
        try {
            // Throws if the signature, the iss claim or the expiry check fails.
            DecodedJWT decodedJWT = JWT_VERIFIER.verify(token);
            // 获取自定义属性
            Map<String, Claim> claims = decodedJWT.getClaims();
            // An empty claim set is treated as a decode failure, which the generic catch below
            // turns into null.
            if (claims.isEmpty()) {
                String message = "解析token失败";
                logger.error(message);
                throw new JWTDecodeException(message);
            }
            Map<String,String> result = new HashMap<>();
            for (Map.Entry<String, Claim> entry : claims.entrySet()) {
                if (entry.getKey() == null) {
                    logger.warn("entry.getKey() == null");
                    continue;
                }
                if (entry.getValue() == null) {
                    logger.warn("entry.getValue() == null");
                    continue;
                }
                result.put(entry.getKey(), entry.getValue().asString());
            }
            return result;
        } catch (TokenExpiredException te) {
            // 过期
            logger.error("token过期", te);
            // Expiry is rethrown instead of being mapped to null, so callers can tell an expired
            // token apart from an invalid one.
            throw te;
        } catch (Exception e) {
            logger.warn(e.getMessage(), e);
            logger.error("解析token失败");
            // A bad signature, a wrong issuer, malformed input or empty claims all end here as
            // null.
            return null;
        }
    }



}
