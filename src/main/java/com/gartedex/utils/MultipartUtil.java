package com.gartedex.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 文件上传Multipart列表转换工具类。
 * <p>
 * 将文件 File 列表转换为 OkHttp 的 {@link MultipartBody.Part} 列表，
 * 用于 Retrofit 接口中的 @Multipart 文件上传。
 * </p>
 */
public class MultipartUtil {
    /**
     * 将文件列表转换为 MultipartBody.Part 列表。
     * 每个 Part 的 key 固定为 "files"，媒体类型为 multipart/form-data。
     * @param files 待上传的文件列表
     * @return MultipartBody.Part 列表，可直接用于 Retrofit @Multipart 接口
     */
    public static List<MultipartBody.Part> toMultipartList(List<File> files){
        // The list is sized to the input, and an empty input gives an empty result.
        List<MultipartBody.Part> parts=new ArrayList<>(files.size());

        for (File file :files){
            RequestBody body=RequestBody.create(MediaType.parse("multipart/form-data"),file);
            // Every part uses the field name "files", so the server sees one repeated field. Each
            // part keeps its own file name.
            MultipartBody.Part part=MultipartBody.Part.createFormData("files",file.getName(),body);
            parts.add(part);
        }
        return parts;
    }

    /**
     * 将单个文件转换为 MultipartBody.Part。
     * @param file 待上传的文件
     * @return MultipartBody.Part，可直接用于 Retrofit @Multipart 接口
     */
    public static MultipartBody.Part toMultipart(File file){

        // Uses the same field name and media type as toMultipartList, so single and list uploads
        // look the same.
        RequestBody body=RequestBody.create(MediaType.parse("multipart/form-data"),file);
        return MultipartBody.Part.createFormData("files",file.getName(),body);
    }
}
