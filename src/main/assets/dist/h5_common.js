/* Helpers shared by the asset pages: the backend call through the "Mobile" bridge, escaping, tables and plain SVG charts. */
var M = window.Mobile;
/** Calls the app's backend: server address and token come from the "Mobile" bridge. */
function api(method, path, params, cb) {
    if (!M) { cb(null, '未连接到应用，无法取得数据'); return; }
    var base = String(M.getHttp()).replace(/\/+$/, ''), q = [], x = new XMLHttpRequest();
    for (var k in params) { q.push(encodeURIComponent(k) + '=' + encodeURIComponent(params[k] == null ? '' : params[k])); }
    x.open(method, base + path + '?' + q.join('&'));
    x.setRequestHeader('token', JSON.parse(M.getUserInfo()).token || '');
    x.onload = function () { var r; try { r = JSON.parse(x.responseText); } catch (e) { r = {msg: '数据错误'}; } cb(r.code === 0 ? r : null, r.msg); };
    x.onerror = function () { cb(null, '网络错误'); };
    x.send();
}
function $(id) { return document.getElementById(id); }
function esc(s) { return String(s == null ? '' : s).replace(/[&<>"]/g, function (c) { return '&#' + c.charCodeAt(0) + ';'; }); }
function num(v) { var n = parseFloat(v); return isNaN(n) ? 0 : n; }
function table(cols, rows) {
    var h = '<table><tr>' + cols.map(function (c) { return '<th>' + esc(c[1]) + '</th>'; }).join('') + '</tr>';
    rows.forEach(function (r) { h += '<tr>' + cols.map(function (c) { return '<td>' + esc(r[c[0]]) + '</td>'; }).join('') + '</tr>'; });
    return h + '</table>';
}
/** Grouped bar chart: series = [{name, values, color}], one group per label. */
function bars(labels, series) {
    var W = 340, H = 190, L = 40, B = 40, n = labels.length, max = 0;
    series.forEach(function (se) { se.values.forEach(function (v) { max = Math.max(max, num(v)); }); });
    max = max || 1;
    var step = (W - L - 6) / Math.max(n, 1), bw = step * 0.8 / series.length, every = Math.ceil(n / 6);
    var s = '<svg viewBox="0 0 ' + W + ' ' + H + '"><line x1="' + L + '" y1="' + (H - B) + '" x2="' + W + '" y2="' + (H - B) + '" stroke="#999"/>'
        + '<text x="2" y="26" font-size="10">' + esc(max) + '</text><text x="2" y="' + (H - B) + '" font-size="10">0</text>';
    series.forEach(function (se, k) {
        s += '<rect x="' + (L + k * 90) + '" y="2" width="10" height="10" fill="' + se.color + '"/><text x="' + (L + k * 90 + 14) + '" y="11" font-size="10">' + esc(se.name) + '</text>';
        se.values.forEach(function (v, i) {
            var h = num(v) / max * (H - B - 30);
            s += '<rect x="' + (L + step * (i + 0.1) + bw * k).toFixed(1) + '" y="' + (H - B - h).toFixed(1) + '" width="' + bw.toFixed(1) + '" height="' + h.toFixed(1) + '" fill="' + se.color + '"/>';
        });
    });
    labels.forEach(function (t, i) {
        if (i % every === 0) { s += '<text x="' + (L + step * (i + 0.5)).toFixed(1) + '" y="' + (H - B + 14) + '" font-size="9" text-anchor="middle">' + esc(t) + '</text>'; }
    });
    return s + '</svg>';
}
/** Day rows {day, importCounts, exportCounts}: bars of stock in and out, and a table. */
function showCounts(unitName, rows) {
    $('chart').innerHTML = '';
    $('list').className = 'msg';
    if (!rows || !rows.length) { $('list').innerHTML = '暂无数据'; return; }
    var days = rows.map(function (r) { return r.day; });
    $('chart').innerHTML = bars(days, [
        {name: '入库', color: '#2b8de3', values: rows.map(function (r) { return r.importCounts; })},
        {name: '出库', color: '#f5a623', values: rows.map(function (r) { return r.exportCounts; })}]);
    $('list').className = '';
    $('list').innerHTML = table([['day', '日期'], ['importCounts', '入库(' + (unitName || '') + ')'], ['exportCounts', '出库(' + (unitName || '') + ')']], rows);
}
function line(labels, values) {
    var W = 340, H = 180, L = 40, B = 28, n = values.length, nums = values.map(num);
    var max = Math.max.apply(null, nums.concat([0])), min = Math.min.apply(null, nums.concat([0]));
    if (max === min) { max = min + 1; }
    var step = (W - L - 6) / Math.max(n, 1), every = Math.ceil(n / 5), pts = [];
    var s = '<svg viewBox="0 0 ' + W + ' ' + H + '"><line x1="' + L + '" y1="' + (H - B) + '" x2="' + W + '" y2="' + (H - B) + '" stroke="#999"/>'
        + '<text x="2" y="14" font-size="10">' + esc(max) + '</text><text x="2" y="' + (H - B) + '" font-size="10">' + esc(min) + '</text>';
    nums.forEach(function (v, i) {
        var x = L + step * (i + 0.5), y = H - B - (v - min) / (max - min) * (H - B - 12);
        pts.push(x.toFixed(1) + ',' + y.toFixed(1));
        s += '<circle cx="' + x.toFixed(1) + '" cy="' + y.toFixed(1) + '" r="2.5" fill="#2b8de3"/>';
        if (i % every === 0) { s += '<text x="' + x.toFixed(1) + '" y="' + (H - 8) + '" font-size="9" text-anchor="middle">' + esc(labels[i]) + '</text>'; }
    });
    return s + '<polyline fill="none" stroke="#2b8de3" stroke-width="2" points="' + pts.join(' ') + '"/></svg>';
}
